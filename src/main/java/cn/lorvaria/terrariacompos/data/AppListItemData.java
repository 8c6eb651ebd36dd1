/*
 * Plain holder for one app entry that NetAddress.getAppList fills with a numeric id, token, title
 * and litpic. PhoneassistAdatper shows its title and picture.
 */
package cn.lorvaria.terrariacompos.data;

public class AppListItemData {
	private int id;
	private String token;
	private String title;
	private String litpic;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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
