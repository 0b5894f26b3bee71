package tv.qualatia.habit.events;

import tv.qualatia.habit.api.models.objs.UserObj;

public interface Checkable {

    UserObj getUser();

    boolean isChecked();

    Integer getRowIndex();
}
