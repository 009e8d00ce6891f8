package quabedex.base;

public interface RessourceAccess
{
}
