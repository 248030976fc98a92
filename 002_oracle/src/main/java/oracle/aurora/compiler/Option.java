package oracle.aurora.compiler;

/**
 * A compiler option: its name, whether a package setting is inherited by the names inside it,
 * whether it takes one value, a description, its default and the validator for its values.
 */
public class Option {
    public interface Validator {
	public boolean check(String value);
    }

    String name;
    boolean inherited;
    boolean singleValue;
    String description;
    String defaultValue;
    Validator validator;

    public Option(String name,boolean inherited,boolean singleValue,String description,
		  String defaultValue,Validator validator) {
	this.name = name;
	this.inherited = inherited;
	this.singleValue = singleValue;
	this.description = description;
	this.defaultValue = defaultValue;
	this.validator = validator;
    }

    public String getName() {return name;}
    public boolean isInherited() {return inherited;}
    public String getDefault() {return defaultValue;}

    public boolean isAllowed(String value) {
	return validator == null || validator.check(value);
    }

    public String toString() {return name;}
}
