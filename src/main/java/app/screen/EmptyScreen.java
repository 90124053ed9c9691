/*
 * Holds no state or behaviour. Its constructor only calls Object's.
 */
package app.screen;

public class EmptyScreen {

	public EmptyScreen() {
		super();
	}

}
