package tv.qualatia.habit.fragments.reflect;

/**
 * The dynamic page: the column record feed in three tabs plus the tag list.
 */
public class DynamicFragment extends ColumnFragment {

    @Override
    protected int getColumnType() {
        return 1;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"最新", "热门", "关注", "标签"};
    }
}
