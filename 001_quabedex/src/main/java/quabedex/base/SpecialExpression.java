package quabedex.base;

/**
 * A special form in a screen expression, the parameter type of
 * {@link Interpreter#evaluateSpecial}. No part of the program builds one.
 */
public abstract class SpecialExpression extends Expression
{
}
