/*
 * Holds a pair of objects, car and cdr, set at construction; equals compares both with equals,
 * treating two nulls as equal.
 */
package oracle.aurora.zephyr.util;

public class Cons 
{
	public Cons(Object car, Object cdr)
	{
		_car = car;
		_cdr = cdr;
	}

	public Object car()
	{
		return _car;
	}

	public Object cdr()
	{
		return _cdr;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof Cons)
		{
			Cons other = (Cons)obj;
			return (
					((_car == other._car) || (_car != null && _car.equals(other._car))) &&
					((_cdr == other._cdr) || (_cdr != null && _cdr.equals(other._cdr))));
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		// A null car counts as 1 and a null cdr as -1, so Cons(null, null) hashes to 37 + -1 = 36.
		return (37 * (_car != null ? _car.hashCode() : 1)) + (_cdr != null ? _cdr.hashCode() : -1);
	}

	public String toString()
	{
		return "[Cons " + _car + ", " + _cdr + "]";
	}

	protected Object _car;
	protected Object _cdr;
}
