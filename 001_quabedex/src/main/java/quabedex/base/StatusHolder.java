package quabedex.base;

/**
 * Marks the screen elements that keep the number format of their input (the open numeric labels
 * of a question); {@link AbstractScreenElement#setStatus(EntityStatus)} sets the format only on
 * them.
 */
public interface StatusHolder
{
}
