package app.chart.curve4;

import android.graphics.Canvas;

import app.util.AmLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Component that owns an ordered child list and draws a subtree: its own draw runs first, then
 * each child in insertion order, recursing into nested groups. Every node receives the same top
 * and left canvas origin, so any per-child offset has to be applied inside that child's draw.
 */
public class CurveViewGroup extends CurveComponent {

    public List<CurveComponent> children;

    public void addChild(CurveComponent child) {
        // The list is created on the first add, so a group that never receives a child keeps it
        // null.
        if (children == null) {
            children = new ArrayList<CurveComponent>();
        }
        children.add(child);
    }

    public void dispatchDraw2(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        AmLog.d("AM_PS", "dispatchDraw() called with: topOfCanvas = [" + topOfCanvas + "], leftOfCanvas = [" + leftOfCanvas + "], canvas = [" + canvas + "]" + "width ==" + canvas.getWidth() + "height==" + canvas.getHeight());

        // Drawing a group with no children is treated as an error, and it throws instead of
        // drawing only the group itself.
        if (children == null || children.size() == 0) {
            throw new IllegalStateException("mChilds 不能为空!");
        }

        draw(topOfCanvas, leftOfCanvas, canvas);

        // 遍历
        AmLog.i("AM_PS", "mChilds.size == " + children.size());
        for (int i = 0; i < children.size(); i++) {
            CurveComponent child = children.get(i);
            // A nested group draws itself and its children here; any other child is drawn directly.
            if (child instanceof CurveViewGroup) {
                AmLog.i("AM_PS", "CurveViewGroup dispatchDraw childs");
                ((CurveViewGroup) child).dispatchDraw2(topOfCanvas, leftOfCanvas, canvas);
            } else {
                child.draw(topOfCanvas, leftOfCanvas, canvas);
            }
        }
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        super.draw(topOfCanvas, leftOfCanvas, canvas);
    }

    public static class Style implements Cloneable {

    }
}
