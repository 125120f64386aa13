/*
 * Round-trip tests for three text formats: Section (a list of items in one comma-separated
 * string), Segment (named values in one string, nestable as values of other segments) and XMLFile
 * (an XML document addressed by slash-separated paths). Each test builds a value, writes it to
 * text or to a file, reads it back through a fresh instance and compares. The tests also pin down
 * what null, empty and missing input give.
 */
package com.ixbeto.base.tool;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFormatTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void sectionItemsWithCommasQuotesAndEscapesRoundTrip() {
    // The items hold a comma inside brackets, quotes, a trailing backslash and an empty item, all
    // cases that a plain split on commas would break.
    String[] items = {"if(a>1,1,0)", "area,BYREGION.CITY", "\"x,y\"", "a\\b\\", "", "plain"};
    Section s = new Section(items);
    // Rebuilding from toString must give back the same items, so the written form has to escape
    // commas, quotes and backslashes.
    assertArrayEquals(items, new Section(s.toString()).toStringArray());
    assertEquals(s.toString(), s.toSectionString());
    // hand-written lists, as dialogs build them
    assertEquals(Arrays.asList("1", "10"), Arrays.asList(new Section("1,10").toStringArray()));
    // Null text and empty text both give no items, not one empty item.
    assertEquals(0, new Section((String) null).size());
    assertEquals(0, new Section("").countSection());
  }

  @Test
  public void segmentNestedTwoDeepRoundTrips() {
    // a document: the Action segment holds one step segment per index
    Section exp = new Section();
    exp.addSection("if(a>1,1,0)");
    exp.addSection("x;y=\\z");
    Segment step = new Segment();
    step.put("name", "Group");
    // The inner section is stored as a plain string value, so its own escaping must survive the
    // escaping of each enclosing segment.
    step.put("GroupByExp", exp.toSectionString());
    step.put("Empty", "");
    Segment action = new Segment();
    action.put("0", step.toString());
    Segment doc = new Segment();
    doc.put("Action", action.toString());
    doc.put("DataSet", "T1,T2");

    // Reading undoes the nesting one level at a time: parse the document, take the Action text,
    // parse it, then take step "0".
    Segment read = new Segment(new Segment(doc.toString()).get("Action"));
    Segment readStep = new Segment(read.get("0"));
    assertEquals("Group", readStep.get("name"));
    // An empty value reads back as "" and an absent key as null, so the two cases stay distinct.
    assertEquals("", readStep.get("Empty"));
    assertNull(readStep.get("missing"));
    assertArrayEquals(exp.toStringArray(), new Section(readStep.get("GroupByExp")).toStringArray());
    assertEquals("T1,T2", new Segment(doc.toString()).get("DataSet"));
    assertNull(new Segment(null).get("name"));
  }

  @Test
  public void xmlFileWrittenSavedAndReadBack() throws Exception {
    String file = new File(tmp.getRoot(), "d.dms").getPath();
    // newXML creates the root element DIM. Later paths start at the root, and a path ending in an
    // attribute name addresses that attribute.
    XMLFile x = XMLFile.newXML(file, "DIM");
    x.newElement("DIM", "AREA");
    x.newElement("DIM/AREA", "BYREGION");
    // An attribute is declared with newAttribute before setAttribute gives it a value.
    x.newAttribute("DIM/AREA/BYREGION", "NUMBER");
    x.setAttribute("DIM/AREA/BYREGION/NUMBER", "2");
    x.newAttribute("DIM/AREA/BYREGION", "SQL");
    // The value holds '<', '\'' and '&', which save must escape and reading must restore.
    x.setAttribute("DIM/AREA/BYREGION/SQL", "tbl=t;where=a<'b'&c");
    x.newElement("DIM", "TIME");
    x.save();

    XMLFile r = new XMLFile(file);
    // Child names come back in the order they were added.
    assertArrayEquals(new String[] {"AREA", "TIME"}, r.listElement("DIM").toStringArray());
    assertArrayEquals(new String[] {"BYREGION"}, r.listElement("DIM/AREA").toStringArray());
    assertEquals(Arrays.asList("NUMBER", "SQL"),
                 Arrays.asList(r.listAttribute("DIM/AREA/BYREGION").toStringArray()));
    assertEquals("2", r.getAttribute("DIM/AREA/BYREGION/NUMBER"));
    assertEquals("tbl=t;where=a<'b'&c", r.getAttribute("DIM/AREA/BYREGION/SQL"));
    // missing paths read as null / empty
    assertNull(r.getAttribute("DIM/AREA/BYREGION/DATATYPE"));
    assertNull(r.getAttribute("DATASOURCES/DSO/urlpath"));
    assertEquals(0, r.listElement("NONE/X").size());
    assertEquals(0, r.listAttribute("NONE").size());
    // Reads of missing paths give null or an empty list, but adding an element under a missing
    // parent must throw.
    try {
      r.newElement("NONE", "X");
      fail();
    }
    catch (Exception e) {
    }
  }
}
