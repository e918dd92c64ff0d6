/*
 * Checks how each operation type narrows itself to one child key through operationForChild, built
 * on the Firebase Database core types Path, ImmutableTree and CompoundWrite. At an empty path an
 * operation splits its payload: overwrite takes the child snapshot, merge takes the child's write,
 * and an ack takes the child subtree. At a longer path whose front key matches, it drops that key
 * and passes its payload on unchanged. A mismatch yields null or an AssertionError, whose message
 * assertFails compares.
 */
package operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.database.core.CompoundWrite;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    private static final ChildKey A = new ChildKey("a");
    private static final ChildKey B = new ChildKey("b");
    private static final ChildKey C = new ChildKey("c");

    /**
     * Builds a tree node with a value and at most one child. A null key gives no children map at
     * all rather than an empty one.
     */
    private static <T> ImmutableTree<T> tree(T value, ChildKey key, ImmutableTree<T> child) {
        Map<ChildKey, ImmutableTree<T>> children = key == null ? null : Collections.singletonMap(key, child);
        return new ImmutableTree<>(value, children);
    }

    /**
     * Passes only if the call throws an AssertionError with exactly this message. If the call
     * returns, fail throws its own AssertionError, whose message "no AssertionError" does not
     * match the expected one, so the test still fails.
     */
    private static void assertFails(String message, Runnable call) {
        try {
            call.run();
            fail("no AssertionError");
        } catch (AssertionError e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void overwriteNarrowsTheSnapshotAtTheRootAndPassesItWholeBelow() {
        Node leaf = new Node("x", null);
        Node snapshot = new Node(null, Collections.singletonMap(A, leaf));
        // At the empty path, the child A keeps the empty path and the source, and the snapshot
        // becomes A's child node, here leaf.
        OverwriteOperation atRoot = (OverwriteOperation) new OverwriteOperation(OperationSource.SERVER, Path.getEmptyPath(), snapshot).operationForChild(A);
        assertTrue(atRoot.getPath().isEmpty());
        assertEquals(leaf, atRoot.getSnapshot());
        assertEquals(OperationSource.SERVER, atRoot.getSource());

        // With path a/b, A matches the front key, so the path becomes b and the same snapshot
        // object is passed on.
        OverwriteOperation below = (OverwriteOperation) new OverwriteOperation(OperationSource.USER, new Path(A, B), snapshot).operationForChild(A);
        assertEquals(new Path(B), below.getPath());
        assertSame(snapshot, below.getSnapshot());
    }

    @Test
    public void mergeSplitsItsChildWritesAtTheRootAndFollowsItsPathBelow() {
        Node nodeA = new Node("x", null);
        Node nodeD = new Node("y", null);
        Map<ChildKey, ImmutableTree<Node>> writes = new HashMap<>();
        writes.put(A, new ImmutableTree<>(nodeA, null));
        writes.put(C, tree(null, new ChildKey("d"), new ImmutableTree<>(nodeD, null)));
        CompoundWrite children = new CompoundWrite(new ImmutableTree<>(null, writes));
        MergeOperation root = new MergeOperation(OperationSource.USER, Path.getEmptyPath(), children);
        // B has no write in the merge, so there is no operation for it.
        assertNull(root.operationForChild(B));
        // A's write holds only a value, so it becomes an overwrite at the empty path. C's write
        // has a child d, so it stays a merge whose write at d is nodeD.
        OverwriteOperation overwrite = (OverwriteOperation) root.operationForChild(A);
        assertEquals(nodeA, overwrite.getSnapshot());
        assertTrue(overwrite.getPath().isEmpty());
        MergeOperation deeper = (MergeOperation) root.operationForChild(C);
        assertTrue(deeper.getPath().isEmpty());
        assertEquals(nodeD, deeper.getChildren().childCompoundWrite(new Path(new ChildKey("d"))).rootWrite());

        // At path a/b the merge passes its whole CompoundWrite on with path b, and a child other
        // than a yields null.
        MergeOperation below = new MergeOperation(OperationSource.SERVER, new Path(A, B), children);
        MergeOperation passed = (MergeOperation) below.operationForChild(A);
        assertEquals(new Path(B), passed.getPath());
        assertSame(children, passed.getChildren());
        assertNull(below.operationForChild(C));
    }

    @Test
    public void ackUserWriteFollowsItsPathOrAffectedTree() {
        ImmutableTree<Boolean> leaf = new ImmutableTree<>(true, null);
        // Path a/b with child A shortens to b and keeps the affected tree and the revert flag. C
        // does not match the front key and throws.
        AckUserWriteOperation onPath = new AckUserWriteOperation(new Path(A, B), leaf, true);
        AckUserWriteOperation next = (AckUserWriteOperation) onPath.operationForChild(A);
        assertEquals(new Path(B), next.getPath());
        assertSame(leaf, next.getAffectedTree());
        assertTrue(next.getRevert());
        assertFails("operationForChild called for unrelated child.", () -> onPath.operationForChild(C));

        // A tree with a value at its root covers every child, so the same object is returned. A
        // root value together with a child at A counts as overlapping and throws.
        AckUserWriteOperation whole = new AckUserWriteOperation(Path.getEmptyPath(), leaf, false);
        assertSame(whole, whole.operationForChild(A));
        AckUserWriteOperation overlapping = new AckUserWriteOperation(Path.getEmptyPath(), tree(true, A, leaf), false);
        assertFails("affectedTree should not have overlapping affected paths.", () -> overlapping.operationForChild(A));

        // A tree with a null root value and a subtree at A yields that subtree at the empty path.
        AckUserWriteOperation part = (AckUserWriteOperation) new AckUserWriteOperation(Path.getEmptyPath(), tree(null, A, leaf), false).operationForChild(A);
        assertTrue(part.getPath().isEmpty());
        assertSame(leaf, part.getAffectedTree());
    }

    @Test
    public void listenCompleteRejectsAUserSourceAndShortensItsPath() {
        // A listen complete with a USER source is rejected when it is constructed.
        assertFails("Can't have a listen complete from a user source", () -> new ListenCompleteOperation(OperationSource.USER, Path.getEmptyPath()));
        // The empty path stays empty for any child. Path a/b shortens to b, and the SERVER source
        // is kept.
        assertTrue(new ListenCompleteOperation(OperationSource.SERVER, Path.getEmptyPath()).operationForChild(A).getPath().isEmpty());
        Operation child = new ListenCompleteOperation(OperationSource.SERVER, new Path(A, B)).operationForChild(A);
        assertEquals(new Path(B), child.getPath());
        assertEquals(OperationSource.SERVER, child.getSource());
    }
}
