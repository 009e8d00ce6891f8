package quabedex.base;

/**
 * Entry of a {@link DataEntityList} that stands for a text: {@link LineFile#replaceTags(DataEntityList)}
 * puts {@link #getText()} wherever {@link #getName()} occurs.
 */
public interface Replacement extends NamedEntry
{
	/**
	 * @return the text that replaces the name
	 */
	String getText();
}
