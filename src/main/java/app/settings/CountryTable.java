/*
 * Holds country data as a code-to-name map, kept sorted by code because it is a TreeMap, plus name
 * and code lists.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CountryTable {
    public Map<String, String> namesByCode;
    public List<String> names;
    public List<String> codes;

    public CountryTable()
    {
        this.namesByCode = new TreeMap<String, String>();
        this.names = new ArrayList<String>();
        this.codes = new ArrayList<String>();
    }
}
