/*
 * Article record with aid, title and litpic strings, filled both by NetAddress from the "data"
 * array and by SqliteDao from the collect table.
 */
package cn.lorvaria.terrariacompos.data;

public class NewsRaiders {
	private String aid;
	private String title;
	private String litpic;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
}
