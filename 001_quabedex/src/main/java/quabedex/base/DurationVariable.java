package quabedex.base;

/**
 * A time span. The interview variable _duration counts the seconds the interview has been open:
 * {@link #stop()} sets it to the time stored with the case plus the time since this session
 * began. The viewing time variables of screens (&lt;screen&gt;.duration) take the milliseconds a
 * screen was shown as their value. Duration variables are exported (listed with the viewing times
 * of the analysis include) and get one number column.
 */
public class DurationVariable extends GenericVariable
{
	/** Start of the present session of the interview. */
	private long sessionStart;

	/** The duration before the present session. */
	private double before;

	public DurationVariable(String name, SurveyScript script)
	{
		super(name, script);

		this.sessionStart = System.currentTimeMillis();
		this.before = 0.0;
		setExport(true);
		setDeclaration(getDefaultDeclaration());
	}

	/**
	 * Sets the duration to the one before this session plus the seconds since the session began.
	 */
	public final void stop()
	{
		// For example, 120 s before this session and a start 30 500 ms ago give 150.5.
		// super.setValue leaves before and sessionStart unchanged, so a second stop() replaces the
		// first result instead of adding to it.
		double seconds = (System.currentTimeMillis() - this.sessionStart) / 1000.0;
		super.setValue(new NumericValue(this.before + seconds));
	}

	/**
	 * Sets the duration, also when it is read from the case; a later {@link #stop()} counts on from
	 * it.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		super.setValue(value);
		restart(value);
	}

	private void restart(NumericValue value)
	{
		// A null or non-numeric value starts counting again from 0.
		this.before = (value != null && value.isNumeric()) ? value.value : 0.0;
		this.sessionStart = System.currentTimeMillis();
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 15, "0");
	}
}
