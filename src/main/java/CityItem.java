/**
 * A row showing a name, a city or a server; choosing it runs its handler.
 */
public final class CityItem extends ListItem {
	private String name = "";

	public CityItem(ActionHandler handler) {
		super(handler);
	}

	public void setCityName(String name) {
		setName(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected String label() {
		return name;
	}
}
