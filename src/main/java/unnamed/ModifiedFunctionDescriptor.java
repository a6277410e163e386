/*
 * A function descriptor that stores an annotations source, type parameters, scope, source and
 * owner, and returns them through its getters. Both copy overrides delegate to copyInternal, which
 * builds a new instance sharing those five values and the operator flag. isExternal, isInline,
 * isOperator and isSuspend always return false, whatever flags were passed in.
 */
package unnamed;

public final class ModifiedFunctionDescriptor extends FunctionDescriptorBase implements ModuleDescriptorImpl {
    public final ScopeHolder annotationsSource;
    public final OwnerData owner;
    public final OwnerScope scope;
    public final SourceHolder source;
    public final TypeParamList typeParams;

    public ModifiedFunctionDescriptor(Container containingDeclaration, Interface interfaceVar, Entry kind, boolean z, int i, ScopeHolder annotationsSource, TypeParamList typeParams, OwnerScope scope, SourceHolder source, OwnerData owner, TypeParams visibility) {
        // A null visibility falls back to TypeParams.DEFAULT.
        super(containingDeclaration, interfaceVar, kind, z, i, visibility == null ? TypeParams.DEFAULT : visibility);
        this.annotationsSource = annotationsSource;
        this.typeParams = typeParams;
        this.scope = scope;
        this.source = source;
        this.owner = owner;
    }

    public final ModifiedFunctionDescriptor copyInternal(SelectableItem newOwner, OwnerRef modality, int newVisibility, Entry kind, TypeParams newName) {
        // The suspend flag comes from this instance, not from an argument, and the last argument
        // becomes the new instance's visibility.
        ModifiedFunctionDescriptor functionDescriptorImpl = new ModifiedFunctionDescriptor((Container) newOwner, (Interface) modality, kind, isSuspendFlag, newVisibility, this.annotationsSource, this.typeParams, this.scope, this.source, this.owner, newName);
        functionDescriptorImpl.isOperatorFlag = this.isOperatorFlag;
        return functionDescriptorImpl;
    }

    @Override
    public final OwnerData getOwnerData() {
        return this.owner;
    }

    @Override
    public final OwnerScope getScope() {
        return this.scope;
    }

    @Override
    public final FunctionDescriptorBase copyForPrototype(int visibility, Entry modality, SelectableItem newOwner, OwnerRef kind, ParamsHolder nonTrivialName, TypeParams visibilityOverride) {
        // The OwnerRef and Entry arguments are reordered into copyInternal's parameter order, and
        // the ParamsHolder argument is not passed on.
        return copyInternal(newOwner, kind, visibility, modality, visibilityOverride);
    }

    @Override
    public final SubstitutedDescriptor copyWithParams(int i, Entry entry, SelectableItem kind, OwnerRef nonTrivialName, ParamsHolder visibility, TypeParams visibilityOverride) {
        // As in copyForPrototype, the ParamsHolder argument is not passed on.
        return copyInternal(kind, nonTrivialName, i, entry, visibilityOverride);
    }

    @Override
    public final DescriptorElement getAnnotationsSource() {
        return this.annotationsSource;
    }

    @Override
    public final TypeParamList getTypeParams() {
        return this.typeParams;
    }

    @Override
    public final boolean isExternal() {
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }
}
