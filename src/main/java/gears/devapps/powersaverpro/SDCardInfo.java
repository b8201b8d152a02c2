/*
 * Holds two public long values, total and free, with no behaviour.
 */
package gears.devapps.powersaverpro;

public class SDCardInfo{
	public long total;
	public long free;
}
