/*
 * Holds a static main method whose body performs no work when run.
 */
package cc.mirifen.pu;

public class application {
	public static void main(String[] args) {
	}
}
