/*
 * Tracks selection for a rows-by-columns grid with a fixed number of positions. A boolean array
 * marks selected positions, and a sorted set holds a separate rank for each selection, which feeds
 * toSelectionString. resetAndNotify starts a session only when none is active, clearing all
 * selections before notifying listeners. clear ends the session and drops every listener after
 * telling them, so listeners must register again for the next session.
 */
package app.games;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MultiSelectState {

    private final List<SelectionListener> listeners = new ArrayList<>();
    private final int rows;
    private final int columns;
    private boolean[] selected;
    private TreeSet<Integer> selectedIndices;
    private boolean active;
    private int selectedCount;
    private boolean enabled;
    private int position;
    private String label;

    public MultiSelectState(int rows, int columns, int size) {
        this.rows = rows;
        this.columns = columns;
        selected = new boolean[size];
        selectedIndices = new TreeSet<>();
        active = false;
        selectedCount = 0;
        enabled = false;
        position = 0;
        label = "";
    }

    /**
     * Listeners are called back from last registered to first, and null entries are skipped. The
     * list is then emptied.
     */
    private void notifyDeselected() {
        for (int i = listeners.size() - 1; i >= 0; --i) {
            SelectionListener listener = listeners.get(i);
            if (listener != null) {
                listener.onDeselected();
            }
        }
        listeners.clear();
    }

    private void notifySelected() {
        for (int i = listeners.size() - 1; i >= 0; --i) {
            SelectionListener listener = listeners.get(i);
            if (listener != null) {
                listener.onSelected();
            }
        }
    }

    /**
     * While a session is active, this returns false and changes nothing. Otherwise it allocates a
     * fresh array of the same length and a new set, zeroes the counters and marks the session
     * active.
     */
    private boolean reset() {
        if (active) {
            return false;
        }
        selected = new boolean[selected.length];
        selectedIndices = new TreeSet<>();
        active = true;
        selectedCount = 0;
        enabled = false;
        position = 0;
        label = "";
        return true;
    }

    /**
     * A listener equal to one already registered is ignored, so each listener is notified once per
     * event. A single null can be added; the notify loops skip it.
     */
    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clear() {
        active = false;
        notifyDeselected();
    }

    /**
     * Lists the selected positions from the array in ascending order, not the ranks held in the
     * set.
     */
    public List<Integer> getSelectedList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                list.add(i);
            }
        }

        return list;
    }

    /**
     * Joins the ranks in ascending order with commas, so ranks {7, 2} give "2,7". Any non-empty
     * set produces at least two characters, for example "0,", so the trailing comma is always cut.
     * An empty set yields an empty string.
     */
    public String toSelectionString() {
        StringBuilder sb = new StringBuilder();
        for (Integer position : selectedIndices) {
            sb.append(position);
            sb.append(',');
        }
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

    public boolean resetAndNotify() {
        boolean result = reset();
        if (result) {
            notifySelected();
        }

        return result;
    }

    /**
     * The position must lie within the constructor's size, or the array access throws. The same
     * rank must be passed when deselecting as when selecting, or the set keeps the old rank while
     * the count drops.
     */
    public boolean toggle(int rank, int position) {
        selected[position] = !selected[position];
        if (selected[position]) {
            selectedIndices.add(rank);
            ++selectedCount;
        } else {
            --selectedCount;
            selectedIndices.remove(rank);
        }

        return selected[position];
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected(int position) {
        return selected[position];
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public interface SelectionListener {

        void onSelected();

        void onDeselected();
    }
}
