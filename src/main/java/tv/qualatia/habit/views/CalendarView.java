/*
 * Draws one month on a grid of square cells seven wide: row 0 is the week header, and the days
 * follow from the column of the 1st. showMonth stores the year, month, week start and marked days,
 * then asks for both a new layout and a redraw, because the number of rows, and so the height, can
 * change with the month. onMeasure and onDraw both work out the first column and the day count
 * from the same stored year and month, so the measured height and the drawn grid match.
 */
package tv.qualatia.habit.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** One month as a grid of days under a week header; the given days are marked with a circle. */
public class CalendarView extends View {

    private static final String[] WEEK_SUNDAY_FIRST = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] WEEK_MONDAY_FIRST = {"一", "二", "三", "四", "五", "六", "日"};

    private int year;
    private int month;
    private boolean startOnMonday;
    private boolean markDays;
    /**
     * showMonth copies the caller's list, so later changes to that list don't move the marks until
     * showMonth runs again; the list passed there must not be null.
     */
    private List<Integer> markedDays = new ArrayList<>();

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        markPaint.setColor(Color.parseColor("#00b6f8"));
    }

    /**
     * Shows the month (0-based) of the year; the week starts on Monday when startOnMonday, and the
     * given days of the month are circled when markDays.
     */
    public void showMonth(int year, int month, boolean startOnMonday, boolean markDays, List<Integer> days) {
        this.year = year;
        this.month = month;
        this.startOnMonday = startOnMonday;
        this.markDays = markDays;
        this.markedDays = new ArrayList<>(days);
        requestLayout();
        invalidate();
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK minus SUNDAY gives 0 for Sunday through 6 for Saturday. For a Monday start,
        // (column + 6) % 7 moves Monday to 0 and Sunday to 6, so a month that begins on a Sunday
        // lands in column 6.
        int column = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return startOnMonday ? (column + 6) % 7 : column;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // One row is added for the header, and (first + days + 6) / 7 rounds the day cells up to
        // whole weeks. A 31-day month starting in column 5 needs (5 + 31 + 6) / 7 = 6 rows, or 7
        // with the header.
        return 1 + (firstColumn() + daysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the height is the whole-pixel cell width times the row
        // count, so the cells stay square.
        setMeasuredDimension(width, width / 7 * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        // ascent is negative, so half of ascent plus descent is the distance from the baseline to
        // the middle of the text; subtracting it centres each label on its cell's centre.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        String[] week = startOnMonday ? WEEK_MONDAY_FIRST : WEEK_SUNDAY_FIRST;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(week[i], cell * i + cell / 2, cell / 2 - textOffset, textPaint);
        }
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            // index counts cells from the first day row, so index % 7 is the column, and index / 7
            // plus one for the header is the row.
            int index = first + day - 1;
            float cx = cell * (index % 7) + cell / 2;
            float cy = cell * (1 + index / 7) + cell / 2;
            boolean marked = markDays && markedDays.contains(day);
            if (marked) {
                // A radius of 0.4 of the cell leaves a gap between neighbouring circles, and the
                // text drawn next in white sits on top of the circle.
                canvas.drawCircle(cx, cy, cell * 0.4f, markPaint);
            }
            textPaint.setColor(marked ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
        }
    }
}
