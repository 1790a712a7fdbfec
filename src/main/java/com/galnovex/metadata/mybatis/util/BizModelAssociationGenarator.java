/*
 * Builds business operations, business activities and their reference records from a component's
 * operations and interfaces, and links child interfaces to their parents. The constructor only
 * stores the caller's lists; dealBusiModel does the work and appends its results to those same
 * lists. Every list must therefore be non-null and mutable. Each new record gets the given
 * component ID and version type 0, and each business operation or activity takes the ID of the
 * element it came from. Calling dealBusiModel twice appends every generated record a second time.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.model.BusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpInterfaceVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefOperationVO;

import java.util.List;

/**
 * 	由操作和接口生成业务操作、业务活动及其引用关系
 */
public class BizModelAssociationGenarator {
	/**
	 * Lists are held by reference: the four output lists (business operations, operation refs,
	 * business-op refs, activities) are added to, and interfaces in opInterfaceVOlist get their
	 * parent IDs set.
	 */
	private List<IOpInterfaceVO> opInterfaceVOlist = null;
	private List<IOperationVO> operationVOlist = null;
	private List<IBusiOperationVO> busiOperationVOlist = null;
	private List<IRefOperationVO> refOperationVOlist = null;
	private List<IRefBusiOpVO> refBusiOpVOlist = null;
	private List<IBusiActivityVO> busiActivityVOlist = null;
	private List<IAssociationVO> busiItfExtendVOList = null;
	/**
	 * Stamped on every business operation and activity created here.
	 */
	private String componentID;

	public BizModelAssociationGenarator(List<IOpInterfaceVO> opInterfaceVOlist, List<IOperationVO> operationVOlist, List<IBusiOperationVO> busiOperationVOlist,
			List<IRefOperationVO> refOperationVOlist, List<IRefBusiOpVO> refBusiOpVOlist, List<IBusiActivityVO> busiActivityVOlist,
			List<IAssociationVO> busiItfExtendVOList, String componentID) {
		super();
		this.opInterfaceVOlist = opInterfaceVOlist;
		this.operationVOlist = operationVOlist;
		this.busiOperationVOlist = busiOperationVOlist;
		this.refOperationVOlist = refOperationVOlist;
		this.refBusiOpVOlist = refBusiOpVOlist;
		this.busiItfExtendVOList = busiItfExtendVOList;
		this.busiActivityVOlist = busiActivityVOlist;
		this.componentID = componentID;
		initData();
	}

	private void initData() {}

	// 业务模型处理入口，具体规则为：
	// 1:遍历操作,若操作标记为业务操作,则处理为业务操作，同时创建操作引用关系
	// 2:遍历接口,若接口标记为业务活动,则处理为业务操作与业务活动；
	//   若接口只标记为业务操作,则只处理为业务操作，同时创建接口下操作的引用关系
	// 3:遍历业务操作,若业务操作标记为业务活动,则处理为业务活动
	// 4:遍历接口继承关系,设置子接口的父接口
	public void dealBusiModel() {
		for (IOperationVO ovo : operationVOlist) {
			// A null flag counts as not marked, so only operations explicitly flagged true become
			// business operations.
			if (ovo.getIsBusiOperation() == null || !ovo.getIsBusiOperation()) {
				continue;
			}
			taransOperation2BusiOperation(ovo);
		}

		for (IOpInterfaceVO opItfVO : opInterfaceVOlist) {
			// The activity flag is tested first: an interface marked as an activity gets both a
			// business operation and an activity even if its operation flag is false.
			if (opItfVO.getIsBusiActivity() != null && opItfVO.getIsBusiActivity()) {
				IBusiOperationVO busiOperationVO = taransOpitf2BusiOperation(opItfVO);
				taransBusiOperation2BusiActivityVO(busiOperationVO);
			} else if (opItfVO.getIsBusiOperation() != null && opItfVO.getIsBusiOperation()) {
				taransOpitf2BusiOperation(opItfVO);
			}
		}

		// This loop also sees the operations added above, but those are all created with
		// isBusiActivity false, so only operations already in the list with the flag set become
		// activities and no activity is made twice.
		for (IBusiOperationVO busiOpvo : busiOperationVOlist) {
			if (busiOpvo.getIsBusiActivity() == null || !busiOpvo.getIsBusiActivity()) {
				continue;
			}
			taransBusiOperation2BusiActivityVO(busiOpvo);
		}

		// Each association gives the child interface as its start element and the parent as its
		// end element; if one child appears several times, the last association processed sets its
		// parent.
		for (IAssociationVO assVO : busiItfExtendVOList) {
			String subItf = assVO.getStartElementID();
			String parentItf = assVO.getEndElementID();
			for (IOpInterfaceVO iovo : opInterfaceVOlist) {
				// Matching ignores case, and each interface ID must be non-null because
				// equalsIgnoreCase is called on it.
				if (iovo.getId().equalsIgnoreCase(subItf)) {
					iovo.setParentID(parentItf);
				}

			}
		}

	}

	// 把操作处理为业务操作,创建关系
	private void taransOperation2BusiOperation(IOperationVO operation) {
		IBusiOperationVO busiOperation = new BusiOperationVO();
		busiOperation.setId(operation.getId());
		busiOperation.setName(operation.getName());
		busiOperation.setDisplayName(operation.getDisplayName());
		busiOperation.setIsBusiActivity(false);
		busiOperation.setVersionType(0);
		busiOperation.setComponentID(componentID);
		busiOperationVOlist.add(busiOperation);
		// The business operation reuses the operation's ID, so the reference links the operation
		// to itself by the same ID on both sides.
		refOperationVOlist.add(this.createRefOperation(operation.getId(), operation.getId()));
	}

	// 把接口处理为业务操作,创建关系
	private IBusiOperationVO taransOpitf2BusiOperation(IOpInterfaceVO opItf) {
		IBusiOperationVO busiOperation = new BusiOperationVO();
		busiOperation.setId(opItf.getId());
		busiOperation.setName(opItf.getName());
		busiOperation.setDisplayName(opItf.getDisplayName());
		busiOperation.setAuthorizable(opItf.getAuthorizable());
		busiOperation.setIsBusiActivity(false);
		busiOperation.setVersionType(0);
		busiOperation.setComponentID(componentID);
		busiOperation.setOwnerType(opItf.getOwnerType());
		busiOperationVOlist.add(busiOperation);
		for (IOperationVO op : operationVOlist) {
			// Links every operation whose owner element is this interface (compared ignoring case)
			// to the new business operation, which carries the interface's ID.
			if (opItf.getId().equalsIgnoreCase(op.getOwnerElementID())) {
				IRefOperationVO ref = this.createRefOperation(op.getId(), opItf.getId());
				refOperationVOlist.add(ref);
			}
		}
		return busiOperation;

	}

	// 把业务操作处理为业务活动,创建关系
	private void taransBusiOperation2BusiActivityVO(IBusiOperationVO busiOperation) {
		IBusiActivityVO busiActivityVO = new BusiActivityVO();
		// The activity reuses the business operation's ID, so the reference added at the end links
		// an activity and a business operation that share one ID.
		busiActivityVO.setId(busiOperation.getId());
		busiActivityVO.setName(busiOperation.getName());
		busiActivityVO.setDisplayName(busiOperation.getDisplayName());
		busiActivityVO.setAuthorizable(busiOperation.getAuthorizable());
		busiActivityVO.setVersionType(0);
		busiActivityVO.setComponentID(componentID);
		busiActivityVO.setOwnerType(busiOperation.getOwnerType());
		busiActivityVOlist.add(busiActivityVO);
		refBusiOpVOlist.add(this.createRefBusiOperation(busiActivityVO.getId(), busiActivityVO.getId(), busiActivityVO.getAuthorizable()));
	}


	private IRefOperationVO createRefOperation(String opId, String itfId) {
		IRefOperationVO rov = new RefOperationVO();
		rov.setBusiOperationID(itfId);
		rov.setOperationID(opId);
		rov.setVersionType(0);
		return rov;
	}

	/**
	 * The references record the activity ID, the business operation ID and version 0.
	 */
	private IRefBusiOpVO createRefBusiOperation(String busiActivityID, String busiOperationID, boolean authorizable) {
		IRefBusiOpVO rbo = new RefBusiOpVO();
		rbo.setBusiActivityID(busiActivityID);
		rbo.setBusiOperationID(busiOperationID);
		rbo.setVersionType(0);
		return rbo;
	}

}
