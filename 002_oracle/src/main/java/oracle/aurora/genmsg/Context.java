package oracle.aurora.genmsg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/* **************************************************************
 * A Context holds the name environments for the tool.
 * In particular, it keeps track of the name/literal maps for
 * the current variable scope. In addition, it keeps a
 * TreeMap of key:value pairs.
 */

class Context {
  private LinkedList stringTables;
  private LinkedList msgTables;
  boolean msgImported;
  Map key_value;

  Context() {
    stringTables = new LinkedList();
    msgTables = new LinkedList();
    key_value = new TreeMap();
  }

  /**
   * Each push opens a scope at the front of both lists. putLiteral and putMsg write only there,
   * and throw NoSuchElementException if nothing was pushed.
   */
  void push() {
    stringTables.addFirst(new HashMap());
    msgTables.addFirst(new HashSet());
  }
  
  void pop() {
    stringTables.removeFirst();
    msgTables.removeFirst();
  }

  void putLiteral(String name, String literal) {
    ((Map)stringTables.getFirst()).put(name, literal);
  }

  String getLiteral(String name) {
    String result = null;

    // Scopes are searched innermost first and the loop stops at the first hit, so an inner name
    // shadows outer ones.
    for(Iterator it = stringTables.iterator(); it.hasNext() && result == null;) {
      Map stringTab = (Map)it.next();
      result = (String)stringTab.get(name);
    };

    return result;
  }

  void putMsg(String msg) {
    ((Set)msgTables.getFirst()).add(msg);
  }

  boolean isMsg(String msg) {
    boolean result = false;

    for(Iterator it = msgTables.iterator(); it.hasNext() && !result;) {
      Set msgTab = (Set)it.next();
      result = msgTab.contains(msg);
    };

    return result;
  }

  void putKeyValue(String key, String value) {
    key_value.put(key, value);
  }

  Map getMap() {
    return key_value;
  }

}
