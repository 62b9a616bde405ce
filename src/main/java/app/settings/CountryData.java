/*
 * Builds a fixed table of country codes and display names once, in a static initializer, and
 * offers static lookups over it. Each entry goes into three parallel structures of one
 * CountryTable: a code-to-name map, plus a names list and a codes list that share the same index.
 * The lists keep the order of the statements below, which is not sorted by code. Unknown codes
 * fall back to the code itself, and "XX" counts as the anonymous entry.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryData {

	/**
	 * Assigned only at the end of the static initializer, so it is non-null once the class has
	 * loaded.
	 */
	public static CountryTable countries;

	static {
		// The table is filled locally and published afterwards, so the static field never points
		// at a half-built table.
		CountryTable states = new CountryTable();
		// These three locals alias the table's own collections, so each put and add below writes
		// straight into the table.
		final Map<String, String> settings = states.namesByCode;
		final List<String> names = states.names;
		final List<String> items = states.codes;
		
		// Each line must update all three structures together; skipping one shifts names against
		// codes in the lists. The "XX" entry is added first, so it sits at index 0 of both lists.
		settings.put("XX", "[Anonymous]"); names.add("[Anonymous]"); items.add("XX");
		settings.put("DZ", "Algeria"); names.add("Algeria"); items.add("DZ");
		settings.put("AR", "Argentina"); names.add("Argentina"); items.add("AR");
		settings.put("AM", "Armenia"); names.add("Armenia"); items.add("AM");
		settings.put("AU", "Australia"); names.add("Australia"); items.add("AU");
		settings.put("AZ", "Azerbaycan"); names.add("Azerbaycan"); items.add("AZ");
		// Non-ASCII letters are written as Unicode escapes. The compiler reads them as the same
		// characters as literal text, so the source file stays ASCII.
		settings.put("BJ", "B\u00e9nin"); names.add("B\u00e9nin"); items.add("BJ");
		settings.put("BY", "Belarus"); names.add("Belarus"); items.add("BY");
		settings.put("BE", "Belgique, Belgi\u00EB"); names.add("Belgique, Belgi\u00EB"); items.add("BE");
		settings.put("BO", "Bolivia"); names.add("Bolivia"); items.add("BO");
		settings.put("BA", "Bosna i Hercegovina"); names.add("Bosna i Hercegovina"); items.add("BA");
		settings.put("BG", "Bulgaria"); names.add("Bulgaria"); items.add("BG");
		settings.put("BI", "Burundi"); names.add("Burundi"); items.add("BI");
		// Entries need not be alphabetical ("BR" comes after "BI" here), and list order simply
		// follows these statements.
		settings.put("BR", "Brasil"); names.add("Brasil"); items.add("BR");
		settings.put("CA", "Canada"); names.add("Canada"); items.add("CA");
		settings.put("CM", "Cameroon"); names.add("Cameroon"); items.add("CM");
		settings.put("CN", "China, \u4e2d\u83ef\u4eba\u6c11\u5171\u548c\u570b"); names.add("China, \u4e2d\u83ef\u4eba\u6c11\u5171\u548c\u570b"); items.add("CN");
		settings.put("CL", "Chile"); names.add("Chile"); items.add("CL");
		settings.put("CD", "Congo (DRC)"); names.add("Congo (DRC)"); items.add("CD");
		settings.put("CG", "Congo-Brazzaville"); names.add("Congo-Brazzaville"); items.add("CG");
		settings.put("KM", "Comoros"); names.add("Comoros"); items.add("KM");
		settings.put("CO", "Colombia"); names.add("Colombia"); items.add("CO");
		settings.put("CR", "Costa Rica"); names.add("Costa Rica"); items.add("CR");
		settings.put("CI", "C\u00f4te d'Ivoire"); names.add("C\u00f4te d'Ivoire"); items.add("CI");
		settings.put("ME", "Crna Gora"); names.add("Crna Gora"); items.add("ME");
		settings.put("CZ", "\u010Cesk\u00E1 republika"); names.add("\u010Cesk\u00E1 republika"); items.add("CZ");
		settings.put("DK", "Danmark"); names.add("Danmark"); items.add("DK");
		settings.put("DE", "Deutschland"); names.add("Deutschland"); items.add("DE");
		settings.put("EC", "Ecuador"); names.add("Ecuador"); items.add("EC");
		settings.put("EE", "Eesti"); names.add("Eesti"); items.add("EE");
		settings.put("EG", "Egypt"); names.add("Egypt"); items.add("EG");
		settings.put("ET", "Ethiopia"); names.add("Ethiopia"); items.add("ET");
		settings.put("ES", "Espa\u00F1a"); names.add("Espa\u00F1a"); items.add("ES");
		settings.put("FR", "France"); names.add("France"); items.add("FR");
		settings.put("GH", "Ghana"); names.add("Ghana"); items.add("GH");
		settings.put("GN", "Guinea Conakry"); names.add("Guinea Conakry"); items.add("GN");
		settings.put("GR", "Greece, \u0395\u03bb\u03bb\u03ac\u03b4\u03b1"); names.add("Greece, \u0395\u03bb\u03bb\u03ac\u03b4\u03b1"); items.add("GR");
		settings.put("HT", "Haiti"); names.add("Haiti"); items.add("HT");
		settings.put("HR", "Hrvatska"); names.add("Hrvatska"); items.add("HR");
		settings.put("IN", "India, Bh\u0101rat"); names.add("India, Bh\u0101rat"); items.add("IN");
		settings.put("ID", "Indonesia"); names.add("Indonesia"); items.add("ID");
		settings.put("IE", "Ireland, \u00C9ire"); names.add("Ireland, \u00C9ire"); items.add("IE");
		settings.put("IS", "\u00CDsland"); names.add("\u00CDsland"); items.add("IS");
		settings.put("IT", "It\u00E0lia"); names.add("It\u00E0lia"); items.add("IT");
		settings.put("IL", "Israel"); names.add("Israel"); items.add("IL");
		settings.put("JA", "Jamaica"); names.add("Jamaica"); items.add("JA");
		settings.put("YU", "Jugoslavija"); names.add("Jugoslavija"); items.add("YU");
		settings.put("JP", "Japan, \u65e5\u672c"); names.add("Japan, \u65e5\u672c"); items.add("JP");
		settings.put("KE", "Kenya"); names.add("Kenya"); items.add("KE");
		settings.put("KZ", "\u049a\u0430\u0437\u0430\u049b\u0441\u0442\u0430\u043D"); names.add("\u049a\u0430\u0437\u0430\u049b\u0441\u0442\u0430\u043D"); items.add("KZ");
		settings.put("KW", "Kuwait"); names.add("Kuwait"); items.add("KW");        		
		settings.put("KG", "\u041a\u044B\u0440\u0433\u044B\u0437\u0441\u0442\u0430\u043D"); names.add("\u041a\u044B\u0440\u0433\u044B\u0437\u0441\u0442\u0430\u043D"); items.add("KG");
		settings.put("CY", "K\u00FDpros"); names.add("K\u00FDpros"); items.add("CY");
		settings.put("LV", "Latvija"); names.add("Latvija"); items.add("LV");
		settings.put("LB", "Lebanon"); names.add("Lebanon"); items.add("LB");
		settings.put("LT", "Lietuva"); names.add("Lietuva"); items.add("LT");
		settings.put("LU", "Luxembourg"); names.add("Luxembourg"); items.add("LU");
		settings.put("MG", "Madagascar"); names.add("Madagascar"); items.add("MG");
		settings.put("HU", "Magyarorsz\u00E1g"); names.add("Magyarorsz\u00E1g"); items.add("HU");
		settings.put("MK", "Makedonija"); names.add("Makedonija"); items.add("MK");
		settings.put("MT", "Malta"); names.add("Malta"); items.add("MT");
		settings.put("MM", "[Mars]"); names.add("[Mars]"); items.add("MM");
		settings.put("MZ", "Mo\u00E7ambique"); names.add("Mo\u00E7ambique"); items.add("MZ");
		settings.put("MA", "Morocco"); names.add("Morocco"); items.add("MA");
		settings.put("MX", "M\u00e9xico"); names.add("M\u00e9xico"); items.add("MX");
		settings.put("MD", "Moldova"); names.add("Moldova"); items.add("MD");
		settings.put("MC", "Monaco"); names.add("Monaco"); items.add("MC");
		settings.put("MN", "Mongolia"); names.add("Mongolia"); items.add("MN");
		settings.put("NL", "Nederland"); names.add("Nederland"); items.add("NL");
		settings.put("NI", "Nicaragua"); names.add("Nicaragua"); items.add("NI");
		settings.put("NE", "Niger"); names.add("Niger"); items.add("NE");
		settings.put("NG", "Nigeria"); names.add("Nigeria"); items.add("NG");
		settings.put("NO", "Norge"); names.add("Norge"); items.add("NO");
		settings.put("AT", "\u00D6sterreich"); names.add("\u00D6sterreich"); items.add("AT");
		settings.put("PA", "Panam\u00E1"); names.add("Panam\u00E1"); items.add("PA");
		settings.put("PS", "Palestine"); names.add("Palestine"); items.add("PS");
		settings.put("PY", "Paraguay"); names.add("Paraguay"); items.add("PY");
		settings.put("PH", "Philippines"); names.add("Philippines"); items.add("PH");
		settings.put("PL", "Polska"); names.add("Polska"); items.add("PL");
		settings.put("PE", "Per\u00FA"); names.add("Per\u00FA"); items.add("PE");
		settings.put("DO", "Rep\u00FAblica Dominicana"); names.add("Rep\u00FAblica Dominicana"); items.add("DO");
		settings.put("PT", "Portugal"); names.add("Portugal"); items.add("PT");
		settings.put("RO", "Rom\u00eenia"); names.add("Rom\u00eenia"); items.add("RO");
		settings.put("RU", "\u0420\u043E\u0441\u0441\u0438\u044F"); names.add("\u0420\u043E\u0441\u0441\u0438\u044F");  items.add("RU");
		settings.put("GE", "Sakartvelo"); names.add("Sakartvelo"); items.add("GE");
		settings.put("SM", "San Marino"); names.add("San Marino"); items.add("SM");
		settings.put("SA", "Saudi Arabia"); names.add("Saudi Arabia"); items.add("SA");
		settings.put("CH", "Schweiz"); names.add("Schweiz"); items.add("CH");
		settings.put("SN", "Senegal"); names.add("Senegal"); items.add("SN");
		settings.put("AL", "Shqiperia"); names.add("Shqiperia"); items.add("AL");
		settings.put("SI", "Slovenija"); names.add("Slovenija"); items.add("SI");
		settings.put("SK", "Slovensko"); names.add("Slovensko"); items.add("SK");
		settings.put("KR", "South Korea, \ud55c\uad6d/\u97d3\u570b"); names.add("South Korea, \ud55c\uad6d/\u97d3\u570b"); items.add("KR");
		// "CS" and "RS" are distinct keys, so both stay. Putting a code that is already present
		// would replace its map name but still add a second list entry, which breaks the
		// one-to-one pairing.
		settings.put("CS", "Srbija i Crna Gora"); names.add("Srbija i Crna Gora"); items.add("CS");
		settings.put("RS", "Srbija"); names.add("Srbija"); items.add("RS");
		settings.put("LK", "Sri Lanka"); names.add("Sri Lanka"); items.add("LK");
		settings.put("SD", "Sudan"); names.add("Sudan"); items.add("SD");
		settings.put("FI", "Suomi"); names.add("Suomi"); items.add("FI");
		settings.put("SE", "Sverige"); names.add("Sverige"); items.add("SE");
		settings.put("TJ", "\u0422\u043E\u04B7\u0438\u043A\u0438\u0441\u0442\u043E\u043D"); names.add("\u0422\u043E\u04B7\u0438\u043A\u0438\u0441\u0442\u043E\u043D"); items.add("TJ");
		settings.put("TH", "Thailand"); names.add("Thailand"); items.add("TH");
		settings.put("TN", "Tunisia"); names.add("Tunisia"); items.add("TN");
		settings.put("TR", "T\u00FCrkiye"); names.add("T\u00FCrkiye"); items.add("TR");
		settings.put("UG", "Uganda"); names.add("Uganda"); items.add("UG");
		settings.put("UA", "\u0423\u043A\u0440\u0430\u0457\u043D\u0430"); names.add("\u0423\u043A\u0440\u0430\u0457\u043D\u0430"); items.add("UA");
		settings.put("AE", "United Arab Emirates"); names.add("United Arab Emirates"); items.add("AE");
		settings.put("GB", "United Kingdom"); names.add("United Kingdom"); items.add("GB");
		settings.put("US", "United States"); names.add("United States"); items.add("US");		
		settings.put("UZ", "Uzbekistan"); names.add("Uzbekistan"); items.add("UZ");
		settings.put("VE", "Venezuela"); names.add("Venezuela"); items.add("VE");
		settings.put("ZM", "Zambia"); names.add("Zambia"); items.add("ZM");
		
		countries = states;
	}
	
	/**
	 * Returns the name for a listed code and otherwise the code unchanged: "DE" gives
	 * "Deutschland", and an unlisted "ZZ" gives "ZZ".
	 */
	public static String getCountryName(String code) {
		if (countries.namesByCode.containsKey(code))
			return countries.namesByCode.get(code);
		return code;
	}
	
	public static List<String> getCountryCodes() {
		// Copies the codes into a new ArrayList, so callers can sort or edit the result without
		// changing the shared table's order.
		List<String> list = new ArrayList<String>();
		for (String c : countries.codes) {
			list.add(c);
		}
		return list;
	}

	public static boolean isAnonymousCode(String code) {
		// Because equals is called on the argument, a null code throws NullPointerException
		// instead of returning false.
		return code.equals("XX");
	}

}
