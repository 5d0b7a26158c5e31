/*
 * Unit-tests static helpers of UtilsAlert without Android: an empty-field check and an SQL-pattern
 * check over string arrays, and the split of one line into a user name and a shifted password.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsAlertTest {

    @Test
    public void checksFieldsAndSplitsUserFromShiftedPassword() {
        assertTrue(UtilsAlert.camposVacios(new String[]{"ana", ""}));
        assertFalse(UtilsAlert.camposVacios(new String[]{"ana", "clave"}));

        // A quote pattern and a SELECT in either case must be flagged, while plain words must not.
        assertTrue(UtilsAlert.InyeccionSqlite(new String[]{"ana", "' or 1=1"}));
        assertTrue(UtilsAlert.InyeccionSqlite(new String[]{"select * from usuarios"}));
        assertTrue(UtilsAlert.InyeccionSqlite(new String[]{"SELECT * FROM usuarios"}));
        assertFalse(UtilsAlert.InyeccionSqlite(new String[]{"ana", "clave"}));

        // the last space separates them; the codes from that space on are shifted by 12
        assertEquals("ana maria", UtilsAlert.ObtenUsuario("ana maria abc"));
        // Worked example: the space (32) becomes ',' (44), and a, b, c (97 to 99) become m, n, o.
        assertEquals(",mno", UtilsAlert.Encripta("ana maria abc").toString());
    }
}
