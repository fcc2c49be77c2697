package kankan.wheel.widget;

import com.telrodex.mycommonlibrary.R;

public class WheelUtils {

	/**
	 * Initialize wheel wheel view, a set of inherent common style
	 * @param wheelView
	 */
	public static void initWheelView(WheelView wheelView){
		// Shows five rows with the holo background and value foreground drawables.
		wheelView.setVisibleItems(5);
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelView.setWheelForeground(R.drawable.wheel_val_holo);
		wheelView.setShadowColor(0, 0, 0);
		wheelView.setAlpha(50);
	}

}
