/*
 * Tests the text helpers: SegmentSet parsing with a chosen separator, ArgumentTokenizer splitting
 * that passes over delimiters inside brackets and quotes, wildcard matching in StringUtils, and
 * Sentence.indexOf skipping bracketed and quoted text. The tokens helper drains a tokenizer and
 * checks its count on the way.
 */
package com.ixbeto.base.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TextUtilTest {

  @Test
  public void segmentSetWithSemicolons() {
    // the SQL of an SQL level, written by hand: only the first '=' splits
    SegmentSet s = new SegmentSet("tbl=dept;value=id;disp=name;where=1=1", ';');
    assertEquals("dept", s.get("tbl"));
    assertEquals("1=1", s.get("where"));
    assertNull(s.get("none"));
    SegmentSet w = new SegmentSet();
    // The value holds ';' inside quotes and a backslash, so toString must escape them for a
    // reparse on ';' to restore it.
    w.put("where", "a='x;y' and b=\\1");
    w.put("tbl", "t");
    w.put("gone", null);
    SegmentSet r = new SegmentSet(w.toString(), ';');
    assertEquals("a='x;y' and b=\\1", r.get("where"));
    assertEquals("t", r.get("tbl"));
    // A key put with a null value reads back as null after the round trip.
    assertNull(r.get("gone"));
    assertEquals("t", new SegmentSet("a=1,tbl=t", ',').get("tbl"));
  }

  /**
   * Checks that countTokens matches the number of tokens actually returned, and that nextToken
   * gives null once the text is used up.
   */
  private static ArrayList tokens(String text, char delim) {
    ArrayList list = new ArrayList();
    ArgumentTokenizer at = new ArgumentTokenizer(text, delim);
    int n = at.countTokens();
    while (at.hasMoreElements()) {
      list.add(at.nextToken());
    }
    assertEquals(n, list.size());
    assertNull(at.nextToken());
    return list;
  }

  @Test
  public void argumentTokenizerSkipsBracketsAndQuotes() {
    // Leading spaces stay in the tokens, and a trailing delimiter yields a final empty token.
    assertEquals(Arrays.asList("f(a,g(b,c))", " \"x,(y\"", " [1,2]", "{d,e}", ""),
                 tokens("f(a,g(b,c)), \"x,(y\", [1,2],{d,e},", ','));
    assertEquals(Arrays.asList("a", "", "b"), tokens("a,,b", ','));
    assertEquals(Arrays.asList("H", "S"), tokens("H.S", '.'));
    // Empty and null text give no tokens at all, unlike "a," which gives two.
    assertEquals(0, tokens("", ',').size());
    assertEquals(0, tokens(null, ',').size());
  }

  @Test
  public void stringUtilsMatches() {
    // '*' matches any run of characters, including none, and '?' matches exactly one. With the
    // last argument true the case of letters is ignored (compare the next two "ABC" cases).
    assertTrue(StringUtils.matches("abc", "a*c", false));
    assertTrue(StringUtils.matches("abc", "a?c", false));
    assertTrue(StringUtils.matches("axbxxc", "a*b*c", false));
    assertTrue(StringUtils.matches("", "*", false));
    assertTrue(StringUtils.matches("ABC", "a*", true));
    assertFalse(StringUtils.matches("ABC", "a*", false));
    assertFalse(StringUtils.matches("ab", "a?c", false));
    assertFalse(StringUtils.matches("abcd", "a*c", false));
  }

  @Test
  public void sentenceIndexOfSkipsBrackets() {
    String exp = "if(a>1,1,0),BYREGION.CITY";
    // In "if(a>1,1,0),BYREGION.CITY" the commas at 6 and 8 lie inside the brackets. With 4 as the
    // last argument they are passed over and 11 is found; with 0 the first comma, at 6, is
    // returned.
    assertEquals(11, Sentence.indexOf(exp, ",", 0, 4));
    assertEquals(6, Sentence.indexOf(exp, ",", 0, 0));
    assertEquals(-1, Sentence.indexOf("if(a>1,1,0)", ",", 0, 4));
    String q = "f(\")\",1),x";
    // The quoted ")" at index 3 does not close the bracket, so the commas at 5 and 8 are checked
    // and only 8 lies outside the brackets.
    assertEquals(8, Sentence.indexOf(q, ",", 0, 4));
    // With 2 as the last argument the comma at 2, inside the quotes, is passed over and 7 is
    // returned.
    assertEquals(7, Sentence.indexOf("\"a,b\"+1,x", ",", 0, 2));
  }
}
