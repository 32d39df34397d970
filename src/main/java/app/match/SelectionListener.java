/*
 * Callback interface that reports a selected index together with an action string.
 */
package app.match;

public interface SelectionListener{
    public void onSelected(int index, String action);
}
