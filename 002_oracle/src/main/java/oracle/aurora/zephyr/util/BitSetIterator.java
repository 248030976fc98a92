package oracle.aurora.zephyr.util;

// Base set iteration control class. 
//  Subclasses should implement apply
public interface BitSetIterator 
{
	/**
	 * Receives each member's element number, ascending under map and descending under mapReverse.
	 */
	public boolean apply(int bitSetIndex); 
	/*
	 *  Uses With BitSet.map(iterator)
	  Base set iteration control class.
	  bset.map(new BitSetIterator()
	    {
	      public boolean apply(int i) 
         	{
         	}
         }); 

	  returning true from within apply() continues the iteration 
	  false stops it.
	  */
}
