/*
 * Turns JSP-style template text into Java source: text outside <% %> becomes out.print string
 * literals, <%= %> becomes out.print of the expression, <% %> code is copied as is, and <%! %>
 * declarations are held back and placed after the apply method. write_Apply writes the prototype,
 * the body, the method's closing brace and the declarations. write_Footer then closes the class.
 * All output goes through the shared writer _fw.
 */
package oracle.aurora.zephyr.util;

import java.io.CharArrayWriter;
import java.io.FileWriter;
import java.io.PushbackReader;
import java.io.Writer;

public abstract class AbstractTemplateBuilder
{	
	public AbstractTemplateBuilder(FileWriter fw)
	{
	    _fw = fw;
	}
		
	public void write_start_expression(PushbackReader in) throws Exception
	{
		_fw.write("    out.print(");
	}
	
	public void write_end_expression(PushbackReader in) throws Exception
	{
		_fw.write(");");
		_fw.write(LINE_SEPARATOR);
	}
	
	public void write_start_static_text(PushbackReader in) throws Exception
	{
		_fw.write(LINE_SEPARATOR);
		_fw.write("    out.print(\"");
	}
	
	public void write_end_static_text(PushbackReader in) throws Exception
	{
		_fw.write("\");");
		_fw.write(LINE_SEPARATOR);
	}
	
	static public void assert_(boolean b, String s)
	{
		if (!b) throw new IllegalStateException(s);
	}
	
	public abstract void write_Header(String templateClassName) throws Exception;

	/**
	 * Example: a<%= x %>b yields out.print("a"); then out.print( x ); then out.print("b"); on
	 * separate lines, and an empty text run gives out.print("");.
	 */
	public void write_Apply(PushbackReader in, String templateClassName, String prototype) throws Exception 
	{	
		_fw.write(prototype);	
		final int buflen = 1024;
		final int max_token_len = 3;
		final int context_static_text = 1;  // outside of <% %> sections
		final int context_code = 2;  // in <% %> sections
		final int context_expression = 3;  // in <%= %> sections
		final int context_method_decl = 4; // in <%! %> sections
		int context = context_static_text;
		
		char[] buf = new char[buflen];
		int count;
		int i;
		char c;
		char next_0;
		char next_1;
		Writer pushedWriter = null;
		
		write_start_static_text(in);
	
		while ( (count = in.read(buf, 0, buflen)) != -1)	
		{
			for (i = 0; i < buflen - max_token_len && i < count; i++)
			{		
				switch (c = buf[i])
				{		
					// Inside static text, backslash, newline, CR and quote are escaped so the text
					// stays within one Java string literal; in other sections they are copied raw.
					case '\\':
						if (context == context_static_text) _fw.write("\\\\"); else _fw.write(c); 
						break;
						
					case '\n':
						if (context == context_static_text) _fw.write("\\n"); else _fw.write(c); 
						break;
						
					case '\r':
						if (context == context_static_text) _fw.write("\\r"); else _fw.write(c); 
						break;
						
					case '"':						
						if (context == context_static_text) _fw.write("\\\""); else _fw.write(c); 
						break;
	
					case '<':
						if (i + 1 < count && (next_0 = buf[i + 1]) == '%')
						{
							// A '<%' at the end of the read leaves next_1 as '\0', which is
							// handled as a plain code section.
							next_1 = (i + 2 < count) ? buf[i + 2] : '\0';
							// A '<%' inside an open section throws IllegalStateException quoting
							// the whole buffer.
							assert_(context == context_static_text, "illegal start of code/exp section near " + new String(buf));
							write_end_static_text(in);
							if (next_1 == '=')
							{
								write_start_expression(in);
								context = context_expression;
								// Adding 2, plus the loop's increment, skips all three characters
								// of '<%='.
								i = i + 2;
							}
							else if (next_1 == '!')
							{
								// The closing static print was already written to the real writer;
								// declaration text now goes to a CharArrayWriter until '%>'.
								pushedWriter = _fw;
								_fw = new CharArrayWriter();
								context = context_method_decl;							
								i = i + 2;
							}
							else
							{
								context = context_code; 
								// Only the '%' is skipped here; the character after '<%' is copied
								// as code.
								++i;
							}
						}
						else
						{
							_fw.write(c);
						}
						break;					
						
					case '%':
						if (i + 1 < count && (next_0 = buf[i + 1]) == '>')
						{
							// A '%>' in static text is rejected, so it cannot appear literally
							// there.
							assert_(context == context_code || context == context_expression || context == context_method_decl, "illegal end of code/exp section near " + new String(buf));
							switch (context)
							{
								case context_expression: 
									write_end_expression(in); 
									break;
								
								// collect local method decl into _localMethods
								case context_method_decl: 							
									_localMethods.append(((CharArrayWriter)_fw).toString());
									_fw = pushedWriter;
									break;
							}
							context = context_static_text;
							write_start_static_text(in);
							++i;
						}
						else
						{
							_fw.write(c);
						}
						break;					
						
					default:
							_fw.write(c);
				}			
			}
		
			_fw.flush();
			 
			// push back the unprocessed tail so tokens are not split across reads
			if (count > buflen - max_token_len)
			{
				// The reader's pushback buffer must hold at least max_token_len characters, or
				// unread throws an IOException.
				in.unread(buf, i, count - i);
			}
		}
		write_end_static_text(in);
		// Closes the method body opened by the prototype.
		_fw.write("  }");
		_fw.write(_localMethods.toString());
	}
		
	public void write_Footer(String templateClassName) throws Exception 
	{
		_fw.write("}");
	}	
	
	protected Writer _fw;
	/**
	 * Accumulates across calls to write_Apply and is not cleared here.
	 */
	protected StringBuffer _localMethods = new StringBuffer();
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final int CONTEXT_STATIC_TEXT = 1;  // outside of <% %> sections
	public static final int CONTEXT_CODE = 2;  // in <% %> sections
	public static final int CONTEXT_EXPRESSION = 3;  // in <%= %> sections
	public static final int CONTEXT_METHOD_DECL = 4; // in <%! %> sections
}
