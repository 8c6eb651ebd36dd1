/*
 * Immutable pair of a display name and an int type. ZhuBobtnAdapter shows only the name.
 */
package cn.lorvaria.terrariacompos.data;

public class ZhuBoData {
	private String name;
	private int type;

	public ZhuBoData(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
