/*
 * Callbacks a gesture source fires for drags, focus-centred scaling and flings.
 */
package tv.qualatia.habit.chat.widget.photoview;

public interface GestureListener {

	public void onDrag(float dx, float dy);

	public void onScale(float scaleFactor, float toFocusX, float toFocusY);

	public void onFling(float startX, float startY, float toX, float toY);
}
