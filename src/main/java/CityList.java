/**
 * The places a player can live in: Tashkent city and the regions of Uzbekistan.
 */
public final class CityList {
	public static final String[] names = {
		"Toshkent shahri",
		"Toshkent viloyati",
		"Andijon viloyati",
		"Buxoro viloyati",
		"Farg'ona viloyati",
		"Jizzax viloyati",
		"Xorazm viloyati",
		"Namangan viloyati",
		"Navoiy viloyati",
		"Qashqadaryo viloyati",
		"Qoraqalpog'iston Respublikasi",
		"Samarqand viloyati",
		"Sirdaryo viloyati",
		"Surxondaryo viloyati"
	};
}
