package oracle.aurora.zephyr.util;

/**
 * Growable set of non-negative ints stored 64 per long. _size is the number of words in use and
 * may be below _bitRep.length. Every word at or past _size is kept zero, so raising _size only
 * exposes empty words. A negative element index throws ArrayIndexOutOfBoundsException.
 */
public final class BitSet 
{
	public static class BitSetFirstValueIterator implements BitSetIterator
	{
		/**
		 * Stays -1 if the set is empty; apply returns false so map stops after the first, lowest,
		 * element.
		 */
		public int _value = -1;

		public boolean apply(int value)
		{
			_value = value;
			return false;
		}
	};



	public static final BitSet EMPTY_BITSET = new BitSet();

	/** Creates an empty BitSet.
	 */
	public BitSet() 
	{
		_bitRep = new long[BITSTRING_GROW_SIZE];
	}  
	
	public BitSet(BitSet bs) 
	{
		if (bs == null)
		{
			_bitRep = new long[BITSTRING_GROW_SIZE];
		}
		else
		{
			// The array is cloned so the two sets never share words.
			_bitRep = (long[])bs._bitRep.clone();
			_size = bs._size;
		}
	}  

	/** Returns true if no bits are set in this set.
	 */
	public boolean isEmpty() 
	{
		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = 0; i < bitRepLen; i++)
		{
			if (bitRep[i] != 0) 
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Copies only the first _size words and leaves _size unchanged; callers pass minSize >= _size
	 * and set _size themselves.
	 */
	private long[] growBitRep(int minSize) 
	{
		long[] newRep = new long[minSize];

		for (int i = 0; i < _size; i++)
		{
			newRep[i] = _bitRep[i];
		}

		_bitRep = newRep;
		return newRep;
	}


	/** Removes the elements of a set from this set
	 * @param The set to subtract from this set.
	 */
	public BitSet removeAll(BitSet bs)
	{
		long[] thisBitRep = _bitRep;
		long[] bsBitRep = bs._bitRep;

		int compareLen = _size; // get min of the sizes
		if (bs._size < compareLen) compareLen = bs._size;

		for (int i = 0; i < compareLen; i++)
		{
			// Equivalent to this & ~bs; _size is not reduced.
			thisBitRep[i] = thisBitRep[i] & ~(thisBitRep[i] & bsBitRep[i]);
		}

		return this;
	}

	public void union(BitSet bs)
	{
		or(bs);
	}

	// sets bits in this bitset equal to those in pBsetParam
	public void setBitSet(BitSet pBsetParam)
	{
		long[] thisBitRep = _bitRep;
		long[] otherBitRep = pBsetParam._bitRep;
		int otherBitRepSize = pBsetParam._size;

		// grow this bitset if necessary
		if (otherBitRepSize > thisBitRep.length)
		{
			thisBitRep = growBitRep(otherBitRepSize);
		}

		// copy data from pBsetParam
		for (int i = 0; i < otherBitRepSize; i++)
		{
			thisBitRep[i] = otherBitRep[i];
		}

		// clear out ending bits from this bitset
		for (int i = otherBitRepSize; i < this._size; i++)
		{
			thisBitRep[i] = 0;
		}
		_size = otherBitRepSize;
	}

	/**
	 * Leaves this holding the bits of pBsetParam that were not in this, and drops words beyond
	 * pBsetParam._size.
	 */
	public BitSet unionAndRemoveAll(BitSet pBsetParam)
	{
		long[] thisBitRep = _bitRep;
		long[] otherBitRep = pBsetParam._bitRep;
		int otherBitRepSize = pBsetParam._size;

		// grow this bitset if necessary
		if (otherBitRepSize > thisBitRep.length)
		{
			thisBitRep = growBitRep(otherBitRep.length);
		}

		// keep the bits of pBsetParam that are not in this bitset
		for (int i = 0; i < otherBitRepSize; i++)
		{
			thisBitRep[i] = ~(thisBitRep[i]) & otherBitRep[i];
		}

		// clear out ending bits from this bitset
		for (int i = otherBitRepSize; i < this._size; i++)
		{
			thisBitRep[i] = 0;
		}
		_size = otherBitRepSize;

		return this;
	}


	/** Returns true if the <i>i</i>th bit is on.
	 * @param i
	 * @return If the <i>i</i>th bit is on.
	 */
	public boolean get(int i) 
	{
		// Example: i = 130 gives word 2, bit 2.
		int index = i >> 6;
		int offset = i & 63;

		if (index >= _size)
		{
			return false;
		}
		long bitString = _bitRep[index];
		// shift the wanted bit down to the lowest position and test it
		return (((bitString >> offset) & 1L) == 1L);
	}   



	/** Turns on the ith bit.  If the ith bit is not represented then
	 *  the bit representation grows.
	 * @param i
	 */
	public void set(int i) 
	{       
		int index = i >> 6;
		int offset = i & 63;

		if (index >= _size)
		{
			// do we need to grow the memory?
			if (index >= _bitRep.length)
			{
				// Capacity grows in steps of 64 words. Example: length 64 and set(5000) give index
				// 78, so the array grows to 128.
				int sizeIncrement = BITSTRING_GROW_SIZE;
				int growSize = _bitRep.length;
				while (index >= growSize) 
				{
					growSize += sizeIncrement;
				}
				growBitRep(growSize);
			}
			// _size must cover the highest word touched; the words skipped over are already zero.
			_size = index + 1;
		}
		_bitRep[index] |= 1L << offset;
	}

	/** 
	 * Returns true if this set's members is a subset of the other bitset's members.
	 * @param other bitset to compare this bitset against
	 * @return true if <code> this </code> is a subset of <code> other </code>, false otherwise
	 */
	public boolean isSubsetOf(BitSet other) 
	{
		long[] thisRep = _bitRep;
		long[] otherRep = other._bitRep;

		// get min length of the two bitsets. Make this the array loop bound
		int thisSize = _size;
		int otherSize = other._size;

		int smallerLen = thisSize;
		if (otherSize < smallerLen) 
		{
			smallerLen = otherSize;
		}

		// Loop through the common indices.
		// For each element in this bitset, see if it is present in the other bitset
		for (int i = 0; i < smallerLen; i++)
		{
			long a = thisRep[i];
			long b = otherRep[i];
			// a | b differs from b exactly when a has a bit that b lacks.
			if ((a | b) != b)
			{
				return false;
			}
		}

		// Loop through the remaining values of the bitset with the greater size.
		// If any bits are set in this range then that implies we have elements 
		// not present in the other bitset
		for (int i = smallerLen; i < thisSize; i++)
		{
			if (thisRep[i] != 0)
			{
				return false;
			}
		}

		return true;
	}

	// Test two sets to see if anything intersects.  Faster than doing the and and
	// then getting the set size since this will return true as soon as something
	// intersects
	public boolean intersects(BitSet other)
	{
		long[] rep1 = _bitRep;
		long[] rep2 = other._bitRep;

		// Past the shorter set every word of one side is zero, so nothing more can intersect.
		int smallBitRepLen = (other._size < _size ? other._size : _size);

		for (int i=0; i<smallBitRepLen; ++i) 
		{
			if ((rep1[i] & rep2[i]) != 0L) 
			{
				return true;
			}
		}
		return false;
	}

	/** Logical AND against another set.
	 * @param other
	 */
	public BitSet and(BitSet other)
	{
		long[] thisRep = _bitRep;
		long[] otherRep = other._bitRep;

		int bitRepLen = _size; // get min of the sizes
		if (other._size < bitRepLen) bitRepLen = other._size;

		for (int i = 0; i < bitRepLen; i++)
		{
			thisRep[i] = (thisRep[i] & otherRep[i]);
		}

		// Words the other set lacks become empty, and _size shrinks to the shorter length.
		for (int i = bitRepLen; i < _size; i++)
		{
			thisRep[i] = 0;
		}

		_size = bitRepLen;

		return this;
	}

	public BitSet or(BitSet other)
	{
		long[] otherRep = other._bitRep;
		long[] thisRep = _bitRep;
		int thisRepSize = _size;
		int otherRepSize = other._size;

		if (otherRepSize > thisRepSize) // grow this rep if necessary
		{
			if (otherRepSize > thisRep.length)
			{
				// other's array length is at least otherRepSize, so every word the loop touches
				// fits.
				thisRep = growBitRep(otherRep.length);
			}
			_size = otherRepSize;
		}

		for (int i = 0; i < otherRepSize; i++)
		{
			thisRep[i] = thisRep[i] | otherRep[i];
		}

		return this;
	}

	public BitSet or2(BitSet other1, BitSet other2)
	{
		long[] other1Rep = other1._bitRep;
		long[] other2Rep = other2._bitRep;
		long[] thisRep = _bitRep;
		int thisRepSize = _size;
		int other1RepSize = other1._size;
		int other2RepSize = other2._size;

		long[] tempRep;
		int tempRepSize;
		// After the swap other1 is the shorter operand, so one loop ORs both and the next ORs only
		// other2.
		if (other1RepSize > other2RepSize) // convert to usual order
		{
			tempRepSize = other2RepSize;
			other2RepSize = other1RepSize;
			other1RepSize = tempRepSize;
			tempRep = other1Rep;
			other1Rep = other2Rep;
			other2Rep = tempRep;
		}

		if (other2RepSize > thisRepSize) // grow this rep if necessary
		{
			if (other2RepSize > thisRep.length)
			{
				thisRep = growBitRep(other2Rep.length);
			}
			_size = other2RepSize;
		}

		for (int i = 0; i < other1RepSize; i++)
		{
			thisRep[i] = thisRep[i] | ( other1Rep[i] | other2Rep[i] );
		}
		for (int i = other1RepSize; i < other2RepSize; i++)
		{
			thisRep[i] = thisRep[i] | other2Rep[i];
		}

		return this;
	}

	/** Clears this set.
	 */
	public void clear()
	{
		long[] bitRep = _bitRep;
		// Zeroes the whole array, not just _size words, which keeps the zero-tail rule.
		int bitRepLen = bitRep.length;

		for (int i = 0; i < bitRepLen; i++)
		{
			bitRep[i] = 0L;   
		}

		_size = 0;
	}


	/** 
	 * Clears this set but sets all bits below bitNum to on
	 */
	public void createBitMask(int bitNum)
	{
		// Example: bitNum = 70 gives word 0 all ones and word 1 = 0x3F, i.e. members 0..69. bitNum
		// = 0 yields an empty set with _size 1.
		int index = bitNum >> 6;
		int offset = bitNum & 63;

		if (index >= _size)
		{
			// do we need to grow the memory?
			if (index >= _bitRep.length)
			{
				int sizeIncrement = BITSTRING_GROW_SIZE;
				int growSize = _bitRep.length;
				while (index >= growSize) { growSize += sizeIncrement; }
				growBitRep(growSize);
			}
			_size = index + 1;
		}

		long[] oldRep = _bitRep;

		// Set all words below index to on
		for (int i=0; i < index; ++i)
		{
			oldRep[i] = -1L;
		}

		// Set the low order offset bits of the word at index to on, the rest off
		long mask = (1L << offset) - 1L;
		// offset 0 gives mask 0, so bitNum itself is never included.
		oldRep[index] = mask;

		// clear out ending bits beyond the mask
		for (int i = index + 1; i < this._size; i++)
		{
			oldRep[i] = 0L;
		}

		this._size = index + 1;
	}  

	public void clear(int i) 
	{
		int index = i >> 6;   // dividing by 64, need a quotient (each bitstring index has 64 bits)
		int offset = i & 63; // mod 64, now we know the subindex within each bitstring (0 - 63)

		long[] thisRep = _bitRep;
		int bitRepLen = _size;

		// Bits past _size are already clear.
		if (index >= bitRepLen) return;
		long bitString = thisRep[index]; // check a single bitString
		thisRep[index] = bitString & ~(1L << offset);
		// all 1s except offset'th (from the right) bit to be turned off
	}

	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[BitSet: ");
		for (int i = 0; i < _size; i++)
		{
			for (int j = 0; j < 64; j++)
			{
				if (((_bitRep[i] >> j) & 1L) == 1L)
				{
					sb.append(i << 6 | j);
					sb.append(" ");
				}
			}
		}

		sb.append("]");
		return sb.toString();
	}   

	/**
	 * Trailing zero words add nothing, so sets that are equal but differ in _size hash alike.
	 */
	public int hashCode() 
	{
		long value = 0;
		for (int i = 0; i < _size; i++)
		{
			value += i * _bitRep[i];
		}
		return (int)((value & 0xffffffff) | (value >> 32));
	} 

	/**
	 * Compares members only; _size and array capacity may differ between equal sets.
	 */
	public boolean equals(Object obj) 
	{
		if (obj instanceof BitSet) 
		{
			BitSet bs = (BitSet)obj;

			// make this the shorter bitset to get the loop below right
			int this_len = _size;
			int other_len = bs._size;
			int smaller_length;
			int longer_length;
			long[] shorter;
			long[] longer;

			if (this_len < other_len)
			{
				smaller_length = this_len;
				longer_length = other_len;
				shorter = _bitRep;
				longer = bs._bitRep;
			}
			else
			{
				smaller_length = other_len;
				longer_length = this_len;
				shorter = bs._bitRep;
				longer = _bitRep;
			}

			// Check common region to see if the bits differ
			for (int i = 0; i < smaller_length; i++)
			{
				if (shorter[i] != longer[i])
				{
					return false;
				}
			}

			// Check non-common region of longer bitstring to see if there are any
			// on bits past the end of the smaller bitstring.  If there are then the
			// bitsets are not equal
			for (int i = smaller_length; i < longer_length; i++)
			{
				if (longer[i] != 0)
				{
					return false;
				}
			}

			return true;
		} 
		return false;
	}

	/**
	 * Returns the number of members.
	 */
	public int setSize() 
	{
		int size = 0;
		int index = 0;
		boolean done = false;

		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = 0; i < _size; i++)
		{
			long bitString = bitRep[i];
			while (bitString != 0L) 
			{
				if ((bitString & 1L) != 0L) 
					size++;
				// Unsigned shift, so a set sign bit drains to zero instead of looping forever.
				bitString = bitString >>> 1;
			}
		}
		return size;
	}

	/**
	 *  Base set iteration control mechanism.
	 *  Enumerates the members of the set and calls iter.apply on each one
	 *  until there are no more or iter.apply returns false
	 * @param BitSetIterator
	 */
	public void map(BitSetIterator iter)
	{
		// Visits members in ascending order.
		int index = 0;
		boolean done = false;
		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = 0; i < bitRepLen; i++)
		{
			long bitString = bitRep[i];
			int offset = 0;
			while (bitString != 0L) 
			{
				if ((bitString & 1L) != 0L) 
				{
					done = ! iter.apply(i << 6 | offset);
					if (done) return;
				}
				bitString = bitString >>> 1;
				++offset;
			}
		}
	}

	/**
	 *  Base set iteration control mechanism. (Iterates in reverse order)
	 *  Enumerates the members of the set and calls iter.apply on each one
	 *  until there are no more or iter.apply returns false
	 * @param BitSetIterator
	 */
	public void mapReverse(BitSetIterator iter)
	{
		// Visits members in descending order by testing bit 63 and shifting left.
		int index = 0;
		boolean done = false;
		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = bitRepLen - 1; i >= 0; i--)
		{
			long bitString = bitRep[i];
			int offset = 0;
			while (bitString != 0L) 
			{
				if ((bitString & (1L << 63)) != 0L) 
				{
					done = ! iter.apply(i << 6 | (63 - offset));
					if (done) return;
				}
				bitString = bitString << 1;
				++offset;
			}
		}
	}


	/**
	 * Removes and returns the lowest member, or -1 if the set is empty; _size is left unchanged.
	 */
	public int clearLowestElement()   
	{
		int result = -1;

		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = 0; i < bitRepLen; i++)
		{
			long bitString = bitRep[i];
			int offset = 0;
			while (bitString != 0L) 
			{
				if ((bitString & 1L) != 0L) 
				{
					int rv = i << 6 | offset;
					bitRep[i] = bitRep[i] & ~(1L << offset);
					return rv;
				}
				bitString = bitString >>> 1;
				++offset;
			}
		}

		// no one is in the set, there is no lowest elem
		return -1;
	}


	public int lowestElement()   
	{
		int result = -1;

		long[] bitRep = _bitRep;
		int bitRepLen = _size;

		for (int i = 0; i < bitRepLen; i++)
		{
			long bitString = bitRep[i];
			int offset = 0;
			while (bitString != 0L) 
			{
				if ((bitString & 1L) != 0L) 
				{
					return i << 6 | offset;
				}
				bitString = bitString >>> 1;
				++offset;
			}
		}

		// no one is in the set, there is no lowest elem
		return -1;
	}

	/**
	 * 
	 * Returns the lowest common element between this BitSet and another BitSet
	 * @return lowest common element, -1 if no common elements
	 **/ 	
	public int lowestIntersectingElement(BitSet bset)
	{
		long[] thisRep = _bitRep;
		long[] otherRep = bset._bitRep;

		int bitRepLen = _size; // get min of the sizes
		if (bset._size < bitRepLen) bitRepLen = bset._size;

		for (int i = 0; i < bitRepLen; i++)
		{
			long intersection = thisRep[i] & otherRep[i];   
			// set the intersection of this part of the subSet
			if (intersection != 0L) 
			{
				int offset = 0;
				// if the intersection is not empty, return the lowest intersecting bit position (equivalent to lowest intersecting element)
				while (intersection != 0L) 
				{
					if ((intersection & 1L) != 0L) 
					{
						return i << 6 | offset;
					}
					intersection = intersection >>> 1;
					++offset;
				}
			}
		}
		// no one is in the set, there is no lowest elem
		return -1;
	}

	/**
	 * Returns the lowest common element between this BitSet and another BitSet
	 * that isn't present in an excluded BitSet
	 * @return lowest common element, -1 if no common elements
	 **/ 	
	public int lowestIntersectingElement(BitSet bset, BitSet excludeMe)
	{
		long[] thisRep = _bitRep;
		long[] otherRep = bset._bitRep;
		long[] excludeRep = excludeMe._bitRep;
		int bitRepLen = _size; // get min of the sizes
		if (bset._size < bitRepLen) bitRepLen = bset._size;
		// Grows excludeMe's array but not its _size; the new words are zero, so they exclude
		// nothing.
		if (bitRepLen > excludeRep.length) 
			// need to grow the rep so the while loop
			// doesn't throw an exception
		{
			excludeRep = excludeMe.growBitRep(bitRepLen);
		}
		for (int i = 0; i < bitRepLen; i++)
		{
			long intersection = thisRep[i] & otherRep[i];   
			// set the intersection of this part of the subSet
			intersection = intersection & ~(excludeRep[i]);
			// remove the excluded part of the subSet
			if (intersection != 0L) 
			{
				int offset = 0;
				// if the intersection is not empty, return the lowest intersecting bit position (equivalent to lowest intersecting element)
				while (intersection != 0L) 
				{
					if ((intersection & 1L) != 0L) 
					{
						return i << 6 | offset;
					}
					intersection = intersection >>> 1;
					++offset;
				}
			}
		}
		// no one is in the set, there is no lowest elem
		return -1;

	}

	// instance members
	protected long[] _bitRep;
	/**
	 * Number of words in use.
	 */
	protected int _size;

	// class member
	private static final int BITSTRING_GROW_SIZE = 64;

}
