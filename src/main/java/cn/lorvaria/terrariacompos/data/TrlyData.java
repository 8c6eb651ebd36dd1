/*
 * Row of the hcb table as SqliteDao.queryHcb maps it: the id, name, material and station columns,
 * read in that order and stored as returned, without any parsing.
 */
package cn.lorvaria.terrariacompos.data;

/**
 * 合成表中的一件物品
 */
public class TrlyData {
	private int id;
	private String name;
	private String material;
	private String station;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}
}
