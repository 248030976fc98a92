package oracle.aurora.zephyr.util;

/**
 * Subclasses supply apply; the public fields carry results out after map returns.
 */
public abstract class BitSetIteratorAdapter implements BitSetIterator 
{
	public Object _object_value;
	public boolean _boolean_value;
	public int _int_value;

	/* Uses
	  ...
	  BitSetIteratorAdapter adapter = new BitSetIteratorAdapter()
	  {
	    public boolean apply(int bitSetIndex) 
	    {
	      _int_value++;
	      return true;
	    }
	  };
	  bitSet.map(adapter);
	  int value = adapter._int_value;
	*/
}
