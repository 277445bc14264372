/*
 * A mutable bean that a holiday provider fills through its setters, with no checks on the values;
 * until a setter runs, the code and the first day of the week are 0 and enabled is false.
 */
package app.locale;

/**
 * What a holiday provider sets for its locale: its code, whether it is enabled, and the first day
 * of the week.
 */
public class HolidayLocaleConfiguration
{
    private int code;
    private boolean enabled;
    private int firstDayOfWeek;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public int getFirstDayOfWeek()
    {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek)
    {
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
