package quabedex.base;

/**
 * A range in a screen expression, the parameter type of
 * {@link Interpreter#evaluateRange}. No part of the program builds one.
 */
public abstract class RangeExpression extends Expression
{
}
