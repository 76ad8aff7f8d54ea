// Stand-in for the maker's base.libs IClose, written from this app's callers only.
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
