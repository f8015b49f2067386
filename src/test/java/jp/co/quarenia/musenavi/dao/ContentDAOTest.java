/*
 * Checks the DAO queries: with no content loaded the tables exist but return empty lists, after
 * loading the test content the queries filter, sort and count as expected, and a query on a
 * dropped table returns null instead of throwing.
 */
package jp.co.quarenia.musenavi.dao;

import static jp.co.quarenia.musenavi.TestContent.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.musenavi.TestContent;
import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.LocalMapTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDAOTest {

    @Test
    public void emptyDatabaseHasTheSchema() {
        assertTrue(ExhibitDAO.select(context(), false).isEmpty());
        assertTrue(LocalMapDAO.selectAllOrderBySortNum(context()).isEmpty());
    }

    @Test
    public void queriesFilterAndSort() throws Exception {
        TestContent.load();
        List<String> codes = new ArrayList<>();
        // Passing true yields four exhibits in code order, while false yields five, so the flag
        // filters one row out.
        for (ExhibitTable exhibit : ExhibitDAO.select(context(), true)) {
            codes.add(exhibit.getCode());
        }
        assertEquals("[E1, E2, E3, E4]", codes.toString());
        assertEquals(5, ExhibitDAO.select(context(), false).size());
        // An unknown code gives null rather than an exception.
        assertNull(ExhibitDAO.selectByCode(context(), "none"));

        List<LocalMapTable> maps = LocalMapDAO.selectAllOrderBySortNum(context());
        assertEquals("L1", maps.get(0).getCode());
        // The image comes back as a byte array whose first byte survives the round trip.
        assertEquals((byte) 0x89, maps.get(0).getImage()[0]);

        List<CategoryExhibitTable> works = CategoryExhibitDAO.selectCategory(context(), "C1");
        assertEquals("E1", works.get(0).getExhibit_id());
        assertEquals(2, CategoryExhibitDAO.selectCount(context(), "C1"));
        // A category with no works counts 0 rather than failing.
        assertEquals(0, CategoryExhibitDAO.selectCount(context(), "none"));
        assertEquals(2, CategoryDAO.selectByFloorMapId(context(), "F1").size());
        assertEquals(1, ExhibitImageDAO.selectByExhibitId(context(), "E1").get(0).getSort_num());
    }

    @Test
    public void failedQueryReturnsNull() throws Exception {
        // The content is loaded with the exhibit table then dropped, so the select fails and is
        // expected to return null.
        TestContent.load("DROP TABLE exhibit");
        assertNull(ExhibitDAO.select(context(), true));
    }
}
