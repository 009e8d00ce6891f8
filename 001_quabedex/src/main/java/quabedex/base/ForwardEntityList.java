package quabedex.base;

import java.util.LinkedList;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Component holding all forward entities of a survey
 */
final class ForwardEntityList
{

	private LinkedList<ForwardEntity> entities;

	/**
	 * Constructor.
	 * 
	 * Each entity gets the index of its token + 1 as position.
	 * 
	 * @param tokens
	 *            An array of tokens.
	 * @param script
	 *            A SurveyScript instance
	 */
	ForwardEntityList(Token[] tokens, SurveyScript script)
	{
		// create list
		entities = new LinkedList<ForwardEntity>();
		for (int i = 0; i < tokens.length; i++)
		{
			boolean valid = false;
			// now, we create a forward entity
			if (tokens[i].getType() == 4)
			{
				// type is valid, next check size
				Token[] content = ((CompoundToken) tokens[i]).getTokens();
				if (content.length == 4)
				{
					// check if compatible
					if (content[0].getType() == 3
							&& content[1].getType() == 3
							&& content[2].getType() == 4
							&& content[3].getType() == 2)
					{
						// valid; create entity
						String vName = content[0].getText();
						String oper = content[1].getText();
						Token[] expression = ((CompoundToken) content[2]).getTokens();
						int gotoValue = ComputeParser.parseIntSafe(content[3].getText());

						// Positions are 1-based: the token at index 0 becomes position 1.
						ForwardEntity fe = new ForwardEntity(i + 1, vName, oper,
								expression, gotoValue, script);
						entities.add(fe);
						valid = true;

					}
				}
			}
			// Invalid entries are only logged and skipped, so the list can be shorter than the
			// token array.
			if (valid == false)
			{
				// invalid configuration
				if (script.getLogger().isDebug())
				{
					script.getLogger().logError("invalid forward entity");
				}
			}
		}

	}

	/**
	 * Delegate for running all ForwardEntities in the list.
	 * 
	 * @param script
	 *            A SurveyScript instance
	 */
	public final void runAll(SurveyScript script)
	{
		for (ForwardEntity e : entities)
		{
			e.run(script);
		}

	}

	/**
	 * Returns the first active entity in the list
	 * 
	 * @return An ForwardEntity reference, or null if none is active
	 */
	public final ForwardEntity findActiveEntity()
	{
		ForwardEntity fe = null;
		// Entities are checked in script order and the first active one wins.
		for (ForwardEntity entity : entities)
		{
			if (entity.isActive())
			{
				fe = entity;
				break;
			}
		}
		return fe;
	}
}
