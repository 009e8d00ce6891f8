package quabedex.base;

/**
 * An indexed access in a screen expression, the parameter type of
 * {@link Interpreter#evaluateIndex}. No part of the program builds one.
 */
public abstract class IndexExpression extends Expression
{
}
