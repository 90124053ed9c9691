package unnamed;

/**
 * The reference values that Item (keys 0 to 7), GameState (18, 19) and MapScene (8 to 13) hold
 * their own tokens against. Both names are the one table.
 */
public class IntegrityTable {

	public static int[] values = {
		8921, 17188, 53100, 48409, 49572, 39646, 39370, 42909,
		47615, 33727, 41004, 28996, 34331, 33727, 0, 0, 0, 0, 53100, 48388 };

	public static int[] keys = values;
}
