package oracle.aurora.compiler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Option settings kept in the table COMPILER_OPTIONS of a database, one row per owner, name and
 * option. The owner is the part of 'what' before a ':', else the connection's user. A name is a
 * class, a package ("a.b" or "a.b.*") or "*" (also the empty name) for everything. get gives the
 * setting made for the name itself; for an inherited option, failing that the one made for its
 * nearest enclosing package, then for "*"; else the option's default.
 */
public class JdbcOptionTable implements OptionTable {
    static final String TABLE = "COMPILER_OPTIONS";
    Connection connection;
    String owner;

    public JdbcOptionTable(Connection connection,String what) throws SQLException {
	this.connection = connection;
	int x = (what == null) ? -1 : what.indexOf(':');
	owner = (x >= 0) ? what.substring(0,x) : connection.getMetaData().getUserName();
	if (owner == null || owner.length() == 0) owner = "*";
	DatabaseMetaData md = connection.getMetaData();
	ResultSet rs = md.getTables(null,null,TABLE,null);
	boolean exists = rs.next();
	rs.close();
	if (!exists) {
	    Statement s = connection.createStatement();
	    s.executeUpdate("CREATE TABLE "+TABLE+" (OWNER VARCHAR(128) NOT NULL, WHAT VARCHAR(4000) NOT NULL,"
			    +" OPT VARCHAR(128) NOT NULL, VAL VARCHAR(4000), PRIMARY KEY (OWNER, WHAT, OPT))");
	    s.close();
	}
    }

    static String key(QName name) {
	String s = name.toString();
	if (s.endsWith(".*")) s = s.substring(0,s.length()-2);
	return (s.length() == 0) ? "*" : s;
    }

    public String get(QName name,Option option) throws SQLException {
	Hashtable settings = new Hashtable();
	PreparedStatement ps = connection.prepareStatement(
	    "SELECT WHAT, VAL FROM "+TABLE+" WHERE OWNER = ? AND OPT = ?");
	ps.setString(1,owner);
	ps.setString(2,option.getName());
	ResultSet rs = ps.executeQuery();
	while (rs.next()) {
	    String value = rs.getString(2);
	    // An empty value may come back as NULL.
	    settings.put(rs.getString(1),(value == null) ? "" : value);
	}
	rs.close();
	ps.close();
	String what = key(name);
	String value = (String)settings.get(what);
	if (option.isInherited()) {
	    while (value == null && !what.equals("*")) {
		int x = what.lastIndexOf('.');
		what = (x >= 0) ? what.substring(0,x) : "*";
		value = (String)settings.get(what);
	    }
	}
	return (value == null) ? option.getDefault() : value;
    }

    public void set(QName name,Option option,String value) throws SQLException {
	PreparedStatement ps = connection.prepareStatement(
	    "UPDATE "+TABLE+" SET VAL = ? WHERE OWNER = ? AND WHAT = ? AND OPT = ?");
	ps.setString(1,value);
	ps.setString(2,owner);
	ps.setString(3,key(name));
	ps.setString(4,option.getName());
	int n = ps.executeUpdate();
	ps.close();
	if (n == 0) {
	    ps = connection.prepareStatement(
		"INSERT INTO "+TABLE+" (OWNER, WHAT, OPT, VAL) VALUES (?, ?, ?, ?)");
	    ps.setString(1,owner);
	    ps.setString(2,key(name));
	    ps.setString(3,option.getName());
	    ps.setString(4,value);
	    ps.executeUpdate();
	    ps.close();
	}
    }

    public void reset(QName name,Option option) throws SQLException {
	PreparedStatement ps = connection.prepareStatement(
	    "DELETE FROM "+TABLE+" WHERE OWNER = ? AND WHAT = ? AND OPT = ?");
	ps.setString(1,owner);
	ps.setString(2,key(name));
	ps.setString(3,option.getName());
	ps.executeUpdate();
	ps.close();
    }
}
