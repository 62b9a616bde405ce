package c.b.b.b.e.p;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class e_2Test {
    @Test
    public void serializedObjectReadsBack() throws Exception {
        Hashtable<String, Boolean> shown = new Hashtable<>();
        shown.put("rate", false);
        String text = e_2.a((java.io.Serializable) shown);
        assertEquals(shown, e_2.a(text));
    }
}
