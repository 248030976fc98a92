package oracle.aurora.compiler;

import java.sql.SQLException;

/**
 * Settings of compiler options for classes and packages.
 */
public interface OptionTable {
    /** The setting that applies to name, or the option's default. */
    public String get(QName name,Option option) throws SQLException;
    public void set(QName name,Option option,String value) throws SQLException;
    /** Drops the setting made for name itself. */
    public void reset(QName name,Option option) throws SQLException;
}
