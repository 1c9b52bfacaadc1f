/*
 * An empty holder class whose private constructor blocks instantiation.
 */
package unnamed;

public class Utils
{

  private Utils()
  {
    // Uninstantiable
  }

}
