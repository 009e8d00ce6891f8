package quabedex.base;

/**
 * A binary operation in a screen expression, the parameter type of
 * {@link Interpreter#evaluateBinary}. No part of the program builds one.
 */
public abstract class BinaryExpression extends Expression
{
}
