/*
 * Smoke test: a freshly shown view reports a non-empty version and answers a load, select and
 * selection round-trip.
 */
package de.belvivex.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CreateTest extends Fixture {

    @Test
    void createsThePeerAndAnswersTheVersion() throws Exception {
        Nlview v = view();
        assertFalse(v.getVersion().isEmpty());
        v.commandLine("load inst a AND");
        v.commandLine("select a");
        assertEquals("a", v.commandLine("selection"));
        assertTrue(v.isShowing());
    }
}
