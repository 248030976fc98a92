package oracle.aurora.compiler;

import java.text.MessageFormat;

/**
 * Gives the text of a message by its key. Arguments are numbered from {1}.
 */
public abstract class MessageGetter {
    public abstract MessageFormat get(String key);

    public String getText(String key,Object arg1,Object arg2,Object arg3) {
	return get(key).format(new Object[] {key, arg1, arg2, arg3});
    }

    public String getText(String key,int arg) {
	return getText(key,Integer.valueOf(arg),null,null);
    }
}
