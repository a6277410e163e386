/*
 * Holds an immutable list of field entries that compares by content, and checks whether a field
 * number is present. EMPTY wraps ImmutableArray.EMPTY.
 */
package unnamed;

public final class FieldSetHolder
{

    public final ArrayOpsKt entries;
    public static final FieldSetHolder EMPTY;

    public FieldSetHolder(ImmutableArray entries){
    	 this.entries = ArrayOpsKt.wrap(entries);
    }
    
    static {
        ArrayIterator emptyIterator = ArrayOpsKt.EMPTY_ITERATOR;
        EMPTY = new FieldSetHolder(ImmutableArray.EMPTY);
        MathUtils.checkIndex(0);
    }

    /**
     * An entry counts only if at least one of its flags is true and its field number matches.
     * Entries whose flags are all false or empty never match, and an empty list yields false.
     */
    public final boolean hasFieldNumber(int fieldNumber)
    {
        for(int i = 0; i < entries.size(); i++)
        {
            FieldEntry entry = (FieldEntry)entries.get(i);
            boolean flags[] = entry.flags;
            for(boolean equals : flags){
	            if(equals && entry.field.number == fieldNumber)
	                return true;
	            }

        }

        return false;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || FieldSetHolder.class != obj.getClass())
            return false;
        else
            return entries.equals(((FieldSetHolder)obj).entries);
    }

    @Override
    public final int hashCode()
    {
        return entries.hashCode();
    }

}
