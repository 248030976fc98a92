/*
 * Wraps a value that is built only when force() is called.
 */
package LordeNex;

interface Lazy<T>
{
  T force();
}
