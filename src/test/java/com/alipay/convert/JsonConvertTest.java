/*
 * Exercises JsonSerializer and JsonConverter on a Bean whose fields cover primitives, arrays, an
 * enum, BigDecimal, nested beans, lists, sets, maps and a generic array. The tests compare
 * serialized output with the JSON constant, round-trip that text back through fromJson, check
 * which collection classes come from the declared types, and expect errors for raw and
 * generic-array targets.
 */
package com.alipay.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConvertTest {
    public enum Kind { SILVER, GOLD }

    public static class Base {
        public String name;
    }

    public static class Bean extends Base {
        /**
         * Static, so it never appears in the output; the round-trip test feeds in an EMPTY key and
         * still expects output without it.
         */
        public static final Bean EMPTY = new Bean();
        public int level;
        public int[] points;
        public Kind kind;
        public BigDecimal price;
        public Bean child;
        public List<Bean> list;
        public Set<String> tags;
        public String[] words;
        public Map<String, Integer> scores;
        /**
         * A generic array field, which fromJson refuses.
         */
        public List<String>[] groups;
        public LinkedList<String> queue;
        public Collection<String> items;
        public SortedSet<String> sorted;
    }

    /**
     * Keys are in alphabetical order, null fields such as queue and sorted are absent, and the
     * inherited name from Base is included; price appears as the quoted text "1.50", while level
     * is a bare 1.
     */
    private static final String JSON = "{\"child\":{\"level\":2,\"name\":\"c\"},\"kind\":\"GOLD\",\"level\":1,"
            + "\"list\":[{\"level\":3,\"name\":\"d\"}],\"name\":\"b\",\"points\":[1,2],\"price\":\"1.50\",\"scores\":{\"a\":1},"
            + "\"tags\":[\"t\"],\"words\":[\"x\",\"y\"]}";

    private static Bean bean(String name, int level) {
        Bean bean = new Bean();
        bean.name = name;
        bean.level = level;
        return bean;
    }

    /**
     * Returns the generic type of a public Bean field, so fromJson receives, for example,
     * List<Bean> rather than the raw List.
     */
    private static Type field(String name) throws NoSuchFieldException {
        return Bean.class.getField(name).getGenericType();
    }

    @Test
    public void objectsBecomeJsonWithSortedKeysAndNoNulls() {
        Bean bean = bean("b", 1);
        bean.kind = Kind.GOLD;
        bean.price = new BigDecimal("1.50");
        bean.child = bean("c", 2);
        bean.list = Collections.singletonList(bean("d", 3));
        bean.tags = Collections.singleton("t");
        bean.words = new String[]{"x", "y"};
        bean.points = new int[]{1, 2};
        bean.scores = Collections.singletonMap("a", 1);
        assertEquals(JSON, JsonSerializer.toJson(bean));
        // A top-level number and a string both come out as quoted JSON strings, with inner quotes
        // escaped, and null input gives null.
        assertEquals("\"5\"", JsonSerializer.toJson(5));
        assertEquals("\"a\\\"b\"", JsonSerializer.toJson("a\"b"));
        assertNull(JsonSerializer.toJson(null));
    }

    @Test
    public void jsonBecomesObjectsOfTheDeclaredTypes() throws Exception {
        // Puts EMPTY and an unsorted "sorted" array in front of child, and leaves the rest of JSON
        // unchanged.
        Bean bean = (Bean) JsonConverter.fromJson(JSON.replace("{\"child", "{\"EMPTY\":{},\"sorted\":[\"b\",\"a\"],\"child"), Bean.class);
        assertEquals(new TreeSet<>(Arrays.asList("a", "b")), bean.sorted);
        // Clearing sorted lets the re-serialized bean match JSON exactly, which shows that every
        // other field survived the round trip.
        bean.sorted = null;
        assertEquals(JSON, JsonSerializer.toJson(bean));
        assertEquals(Kind.GOLD, bean.kind);
        // List elements are built as Bean from the declared element type, and the Set field is
        // filled with a HashSet.
        assertTrue(bean.list.get(0) instanceof Bean && bean.tags instanceof HashSet);
        assertArrayEquals(new String[]{"x", "y"}, bean.words);
        assertEquals(Integer.valueOf(1), bean.scores.get("a"));

        // Surrounding spaces are accepted, and a List<Bean> target yields an ArrayList.
        List<?> list = (List<?>) JsonConverter.fromJson(" [{\"name\":\"e\"}] ", field("list"));
        assertTrue(list instanceof ArrayList && "e".equals(((Bean) list.get(0)).name));
        // Empty and null text both give null rather than throwing.
        assertNull(JsonConverter.fromJson("", Bean.class));
        assertNull(JsonConverter.fromJson(null, Bean.class));
    }

    @Test
    public void collectionKindFollowsTheDeclaredType() throws Exception {
        // The duplicate "a" survives in a LinkedList and in a Collection field, which also keeps
        // order, but a Set collapses it to one element.
        assertEquals(new LinkedList<>(Arrays.asList("a", "a")), JsonConverter.fromJson("[\"a\",\"a\"]", field("queue")));
        assertEquals(Collections.singleton("a"), JsonConverter.fromJson("[\"a\",\"a\"]", field("tags")));
        assertEquals(Arrays.asList("b", "a", "a"), JsonConverter.fromJson("[\"b\",\"a\",\"a\"]", field("items")));
    }

    @Test
    public void rawCollectionsAndGenericArraysAreRefused() throws Exception {
        // A raw List carries no element type, so it is refused.
        try {
            JsonConverter.fromJson("[1]", List.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Does not support the implement for generics.", e.getMessage());
        }
        try {
            // groups is a List<String>[], a generic array, and is refused with its own message.
            JsonConverter.fromJson("[[\"a\"]]", field("groups"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Does not support generic array!", e.getMessage());
        }
    }
}
