/*
 * Wraps a list of strings in a Serializable holder. The list is stored by reference, so later
 * changes to it show through getList.
 */
package tv.qualatia.habit.fragments;

import java.io.Serializable;
import java.util.List;

public class SerializableStringList implements Serializable {

    private static long serialVersionUID = 271;

    private List<String> list;

    public SerializableStringList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
